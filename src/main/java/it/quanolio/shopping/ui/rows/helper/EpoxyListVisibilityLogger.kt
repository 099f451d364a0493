/*
 * Turns the view holder events and lifecycle events of a ViperEpoxyListView into start and stop
 * calls on an IViperListEventsLogger. Resume starts the screen, pause stops it along with every
 * started item, and destroy drops the subscriptions. Items move between startedItems, which have
 * been reported as started, and pausedItems, which are on screen but unreported because the screen
 * is stopped. The start, stop and view holder handlers are synchronized on this instance.
 */
package it.quanolio.shopping.ui.rows.helper

import com.airbnb.epoxy.VisibilityState
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.ofType
import it.quanolio.shopping.api.model.rows.Loadable
import it.quanolio.shopping.ui.rows.common.VerticalListScreen
import it.quanolio.shopping.util.subscribeSafe

/**
 * Logs analytics start and stop events for a vertical list screen and for the items that become visible on it.
 * Items that are visible while the screen pauses are stopped, and started again when it resumes.
 */
class EpoxyListVisibilityLogger<DataType> : IEpoxyListVisibilityLogger<DataType> {

  private val disposablesBag = CompositeDisposable()
  private val startedItems = mutableSetOf<DataType>()
  private val pausedItems = mutableSetOf<DataType>()
  private val visibleLoadingHolders = mutableSetOf<Int>()
  private var screenStarted = false
  private var screen: VerticalListScreen? = null

  override fun ViperEpoxyListView<DataType>.initVisibilityLogger(
    logger: IViperListEventsLogger<DataType>,
    screen: VerticalListScreen
  ) {
    // Clearing first makes a second call replace the old subscriptions instead of doubling them;
    // the screen is started at once because the list may already be resumed.
    disposablesBag.clear()
    startScreen(screen, logger)
    disposablesBag.addAll(
      lifecycleEvents.ofType<ViewLifecycleEvent.AfterOnResume>().subscribeSafe { startScreen(screen, logger) },
      lifecycleEvents.ofType<ViewLifecycleEvent.BeforeOnPause>().subscribeSafe { stopScreen(logger) },
      lifecycleEvents.ofType<ViewLifecycleEvent.BeforeOnDestroy>().subscribeSafe { disposablesBag.clear() },
      viewHolderEvents.subscribeSafe { viewHolderEvent(it, logger) }
    )
  }

  @Synchronized
  private fun startScreen(screen: VerticalListScreen, logger: IViperListEventsLogger<DataType>) {
    this.screen = screen
    // The screen is recorded even when already started, so a later stop uses the latest one.
    if (screenStarted) return
    screenStarted = true
    logger.startScreen(screen.screen)
    // Example: an item A that was visible at pause got stopView and moved to pausedItems; here it
    // gets startView and moves back to startedItems.
    pausedItems.forEach { logger.startView(it) }
    startedItems.addAll(pausedItems)
    pausedItems.clear()
  }

  @Synchronized
  private fun stopScreen(logger: IViperListEventsLogger<DataType>) {
    // Nothing to stop until a first start has set a screen.
    val screen = screen ?: return
    if (!screenStarted) return
    screenStarted = false
    startedItems.forEach { logger.stopView(it, screen.screen) }
    pausedItems.addAll(startedItems)
    startedItems.clear()
    logger.stopScreen(screen)
  }

  @Synchronized
  private fun viewHolderEvent(event: EpoxyViewHolderEvent<Loadable<DataType>>, logger: IViperListEventsLogger<DataType>) {
    val item = event.item
    when (event) {
      is EpoxyViewHolderEvent.Bound -> {
        // a loading placeholder that was on screen got its data
        if (item is Loadable.Data && visibleLoadingHolders.remove(event.holderHash)) {
          viewOnScreen(item.data, logger)
        }
      }
      is EpoxyViewHolderEvent.VisibilityChanged -> when (event.visibilityState) {
        VisibilityState.VISIBLE -> when (item) {
          is Loadable.Data -> viewOnScreen(item.data, logger)
          is Loadable.LoadingObject -> visibleLoadingHolders.add(event.holderHash)
        }
        VisibilityState.INVISIBLE -> when (item) {
          is Loadable.Data -> viewOutOfScreen(item.data, logger)
          is Loadable.LoadingObject -> visibleLoadingHolders.remove(event.holderHash)
        }
      }
    }
  }

  private fun viewOnScreen(item: DataType, logger: IViperListEventsLogger<DataType>) {
    if (!screenStarted) {
      pausedItems.add(item)
      return
    }
    // Set.add returns false for an item already started, so repeated VISIBLE events log a single
    // start.
    if (startedItems.add(item)) logger.startView(item)
  }

  private fun viewOutOfScreen(item: DataType, logger: IViperListEventsLogger<DataType>) {
    // Dropping the item from pausedItems stops an item that left the screen during a pause from
    // being started at resume.
    pausedItems.remove(item)
    val screen = screen ?: return
    if (startedItems.remove(item)) logger.stopView(item, screen.screen)
  }
}
