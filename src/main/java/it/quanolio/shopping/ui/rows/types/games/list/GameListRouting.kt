/*
 * Opens the details screen for a game by serializing it to a JSON string with an injected Gson and
 * passing that string to GameDetailsActivity's intent factory.
 */
package it.quanolio.shopping.ui.rows.types.games.list

import android.app.Activity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.rows.types.games.details.GameDetailsActivity
import org.koin.core.component.inject
import org.koin.core.component.KoinComponent
class GameListRouting : BaseRxRouting<Activity>(), GameListContract.Routing, KoinComponent {

	private val gson: Gson by inject()

	override fun goToGameDetails(game: RowItem.Game) {
		val context = relatedContext
		// When there is no related context, the click is dropped and no activity is started.
		if (context != null) {
			val gameString = gson.toJson(game, object : TypeToken<RowItem.Game>() {}.type)
			context.startActivity(GameDetailsActivity.createIntent(context, gameString))
		}
	}
}
