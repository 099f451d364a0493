/*
 * Opens a details screen for competition items. Launching code builds the intent with
 * createIntent, and createPresenter reads the serialized item list back from that intent and hands
 * it to the presenter, which passes it on to the interactor. The activity sets no middle button
 * text and shows each item in a CompetitionDetailsContentFragment.
 */
package it.quanolio.shopping.ui.rows.types.competitions.details

import android.content.Context
import android.content.Intent

import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.base.detailsnav.viper.ViperDetailsActivity
import it.quanolio.shopping.ui.home.DetailsContentFragment
import it.quanolio.shopping.ui.rows.types.competitions.details.content.CompetitionDetailsContentFragment

class CompetitionDetailsActivity :
    ViperDetailsActivity<CompetitionDetailsContract.View, RowItem.Competition>(),
    CompetitionDetailsContract.View {
    public override fun createPresenter(): ViperPresenter<CompetitionDetailsContract.View> {
        // getStringExtra returns null when the extra is absent, and the presenter accepts that
        // null and then never gives the interactor any data.
        return CompetitionDetailsPresenter(intent.getStringExtra(SERIALIZED_DETAILS_LIST))
    }

    override fun getMiddleButtonText(): String? =
        null

    override fun createContentFragment(): DetailsContentFragment<RowItem.Competition> =
        CompetitionDetailsContentFragment()

    companion object {
        private const val SERIALIZED_DETAILS_LIST = "serialized_details_list"

        fun createIntent(
            context: Context,
            selectedObjectId: Int,
            idsToLoad: IntArray,
            allItemsSerialized: String,
        ): Intent = Intent(context, CompetitionDetailsActivity::class.java).apply {
            // Only the serialized list uses a shared constant key. The two id extras use literal
            // keys, so whatever reads them must use exactly these strings.
            putExtra("selectedObjectId", selectedObjectId)
            putExtra("detailsObjectsIds", idsToLoad)
            putExtra(SERIALIZED_DETAILS_LIST, allItemsSerialized)
        }
    }
}
