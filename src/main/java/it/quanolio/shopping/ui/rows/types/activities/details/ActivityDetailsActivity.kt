/*
 * Screen that pages through activity details, built on the shared VIPER details activity. It gives
 * the presenter the serialized item list from its launch intent and uses
 * ActivityDetailsContentFragment as the page content. createIntent builds the launch intent,
 * packing the selected id, the ids to load and the whole serialized list.
 */
package it.quanolio.shopping.ui.rows.types.activities.details

import android.content.Context
import android.content.Intent
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.base.detailsnav.viper.ViperDetailsActivity
import it.quanolio.shopping.ui.home.DetailsContentFragment
import it.quanolio.shopping.ui.rows.types.activities.details.content.ActivityDetailsContentFragment

class ActivityDetailsActivity :
    ViperDetailsActivity<ActivityDetailsContract.View, RowItem.Activity>(), ActivityDetailsContract.View {
  override fun createPresenter(): ViperPresenter<ActivityDetailsContract.View> {
    // getStringExtra returns null when the extra is missing, and the presenter then skips passing
    // data to the interactor.
    return ActivityDetailsPresenter(intent.getStringExtra(SERIALIZED_DETAILS_LIST))
  }

  override fun createContentFragment(): DetailsContentFragment<RowItem.Activity> {
    return ActivityDetailsContentFragment()
  }

  /**
   * No middle button label; the interactor also reports the button as hidden.
   */
  override fun getMiddleButtonText(): String? = null

  companion object {
    private const val SERIALIZED_DETAILS_LIST: String = "serialized_details_list"

    fun createIntent(
        context: Context,
        selectedObjectId: Int,
        idsToLoad: IntArray,
        allItemsSerialized: String
    ): Intent {
      val intent = Intent(context, ActivityDetailsActivity::class.java)
      // These two keys are plain literals that this class never reads, so any reader must use
      // exactly the same spelling.
      intent.putExtra("selectedObjectId", selectedObjectId)
      intent.putExtra("detailsObjectsIds", idsToLoad)
      intent.putExtra(SERIALIZED_DETAILS_LIST, allItemsSerialized)
      return intent
    }
  }
}
