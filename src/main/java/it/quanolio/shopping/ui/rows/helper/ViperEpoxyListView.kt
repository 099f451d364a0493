/*
 * Contract for a list view that renders loadable items, exposes UI, visibility and lifecycle event
 * streams, and shows toasts and dialogs for slow, failed or timed-out loading.
 */
package it.quanolio.shopping.ui.rows.helper

import android.content.Context
import android.os.Bundle
import it.quanolio.shopping.api.model.rows.Loadable
import it.quanolio.shopping.ui.rows.common.AllListUiEvents
import com.mateuszkoslacz.moviper.iface.view.ViperView
interface ViperEpoxyListView<T> : ViperView,
  UiEventsSource<AllListUiEvents>,
  EpoxyVisibilityEventsSource<T>, ILifeCycleEventsSource {

  val args: Bundle?
  fun showItems(items: List<Loadable<T>>)
  override fun getContext(): Context
  fun hideToastAndClearQueue()
  fun showItsTakingLongerToast()
  fun showErrorDialog()
  fun showTimeOutDialogToast()
}
