/*
 * Opens the reward details screen. createIntent packs the selected id, the ids to load and a
 * serialized list of every reward into the intent. createPresenter reads that list back and hands
 * it to RewardDetailsPresenter, which passes it on to the interactor. Each reward is drawn by
 * RewardDetailsContentFragment, and the middle button gets no text.
 */
package it.quanolio.shopping.ui.rewards.details

import android.content.Context
import android.content.Intent

import androidx.compose.runtime.internal.StabilityInferred

import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.base.detailsnav.viper.ViperDetailsActivity
import it.quanolio.shopping.ui.home.DetailsContentFragment
import it.quanolio.shopping.ui.rewards.details.content.RewardDetailsContentFragment

@StabilityInferred(parameters = 0)
class RewardDetailsActivity : ViperDetailsActivity<RewardDetailsContract.View, RowItem.Reward>(), RewardDetailsContract.View {
    companion object {
        private const val SERIALIZED_DETAILS_LIST = "serialized_details_list"

        fun createIntent(context: Context, selectedObjectId: Int, idsToLoad: IntArray, allItemsSerialized: String): Intent {
            return Intent(context, RewardDetailsActivity::class.java).apply {
                // Only SERIALIZED_DETAILS_LIST is read back in this file, in createPresenter; the
                // two literal keys are not read here.
                putExtra("selectedObjectId", selectedObjectId)
                putExtra("detailsObjectsIds", idsToLoad)
                putExtra(SERIALIZED_DETAILS_LIST, allItemsSerialized)
            }
        }
    }

    override fun createPresenter(): ViperPresenter<RewardDetailsContract.View> =
        RewardDetailsPresenter(intent.getStringExtra(SERIALIZED_DETAILS_LIST))

    override fun createContentFragment(): DetailsContentFragment<RowItem.Reward> =
        RewardDetailsContentFragment()

    override fun getMiddleButtonText(): String? = null
}
