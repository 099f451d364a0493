package it.quanolio.shopping.ui.rows.types.games.list

import android.app.Activity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mateuszkoslacz.moviper.base.routing.a_2
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.rows.types.games.details.GameDetailsActivity
import t9.inject

class GameListRouting : a_2<Activity>(), GameListContract.Routing, t9.a_2 {

	private val gson: Gson by inject()

	override fun goToGameDetails(game: RowItem.Game) {
		val context = relatedContext
		if (context != null) {
			val gameString = gson.toJson(game, object : TypeToken<RowItem.Game>() {}.type)
			context.startActivity(GameDetailsActivity.createIntent(context, gameString))
		}
	}
}
