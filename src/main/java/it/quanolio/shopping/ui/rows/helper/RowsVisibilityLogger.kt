/*
 * Turns visibility and lifecycle events of home tab rows into start-view and stop-view analytics
 * calls. initVisibilityLogger must run first: it stores the screen and subscribes five streams
 * whose disposables share one bag. Visible data items are logged as started and kept in toStop; a
 * pause stops them all and moves them to toStart, and a resume restarts them and moves them back.
 * Loading placeholders are remembered by holder hash code and logged once their data is bound.
 */
package it.quanolio.shopping.ui.rows.helper

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.ofType
import io.reactivex.schedulers.Schedulers
import it.quanolio.shopping.api.model.rows.Loadable
import it.quanolio.shopping.api.model.rows.Row
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.rows.HomeTabViewHolderEvent
import it.quanolio.shopping.ui.rows.HomeTabVisibilityEventsSource
import it.quanolio.shopping.ui.rows.RowsVisibilityEventsLogger
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.subscribeSafe

/** Logs analytics start and stop view events for the visibility of row items. */
class RowsVisibilityLogger : IRowsVisibilityLogger {

  private val disposablesBag = CompositeDisposable()
  /**
   * Items to start again on the next resume, with their row; filled only when a pause stops them.
   */
  private val toStart = mutableMapOf<RowItem, Row>()
  /**
   * Items currently logged as started, with their row; each gets a stop log on pause.
   */
  private val toStop = mutableMapOf<RowItem, Row>()
  /**
   * Hash codes of holders reported visible while still showing a loading placeholder.
   */
  private val visibleLoadingItems = mutableSetOf<Int>()
  /**
   * Set by initVisibilityLogger; logging a stop before that call throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var screen: AnalyticsEvent.ScreenEnum

  override fun initVisibilityLogger(
    source: HomeTabVisibilityEventsSource,
    eventLogger: RowsVisibilityEventsLogger,
    screenEnum: AnalyticsEvent.ScreenEnum
  ) {
    screen = screenEnum
    // Clearing disposes earlier subscriptions, so a repeated init does not log twice; unlike
    // dispose, the bag stays usable afterwards.
    disposablesBag.clear()
    disposablesBag.addAll(
      onResumeCalled(source.lifecycleEvents, eventLogger),
      onPauseCalled(source.lifecycleEvents, eventLogger),
      itemVisibilityChanged(source.viewHolderEvents, eventLogger),
      itemBound(source.viewHolderEvents, eventLogger),
      onDestroyCalled(source.lifecycleEvents)
    )
  }

  private fun itemBound(
    uiEvents: Observable<HomeTabViewHolderEvent>,
    logger: RowsVisibilityEventsLogger
  ): Disposable {
    return uiEvents
      .ofType<HomeTabViewHolderEvent.Bound>()
      .subscribeOn(Schedulers.io())
      .subscribeSafe {
        // Only a data bind for a holder seen visible while loading counts as appearing; e.g.
        // holder 42 visible as LoadingObject, then bound with data, is logged once and forgotten.
        if (it.item is Loadable.Data &&
          visibleLoadingItems.contains(it.holderHashCode)
        ) {
          viewOnScreen(
            item = (it.item).data,
            row = it.row,
            logger = logger
          )
          //Consider the data as visible,
          visibleLoadingItems.remove(it.holderHashCode)
        }
      }
  }

  private fun itemVisibilityChanged(
    uiEvents: Observable<HomeTabViewHolderEvent>,
    logger: RowsVisibilityEventsLogger
  ): Disposable {
    return uiEvents
      .ofType<HomeTabViewHolderEvent.VisibilityChanged>()
      .subscribeOn(Schedulers.io())
      .subscribeSafe {
        // State 0 is handled as visible and 1 as invisible; any other value is ignored.
        when (it.visibilityStateInt) {
          // visible
          0 -> {
            when (it.item) {
              is Loadable.Data -> {
                viewOnScreen(
                  item = it.item.data,
                  row = it.row,
                  logger = logger
                )
              }
              is Loadable.LoadingObject -> {
                // A loading placeholder is visible; it is logged once its data gets bound.
                visibleLoadingItems.add(it.holderHashCode)
              }
            }
          }
          // invisible
          1 -> {
            when (it.item) {
              is Loadable.Data -> {
                viewOutOfScreen(
                  item = it.item.data,
                  row = it.row,
                  logger = logger
                )
              }
              is Loadable.LoadingObject -> {
                // The loading placeholder left the screen before its data was bound.
                visibleLoadingItems.remove(it.holderHashCode)
              }
            }
          }
        }
      }
  }

  private fun onDestroyCalled(uiEvents: Observable<ViewLifecycleEvent>): Disposable {
    return uiEvents
      .ofType<ViewLifecycleEvent.BeforeOnDestroy>()
      .subscribeOn(Schedulers.io())
      .subscribeSafe {
        // Disposes every subscription from the last init, this one included, so no further events
        // are logged until init runs again.
        disposablesBag.clear()
      }
  }

  private fun onPauseCalled(
    uiEvents: Observable<ViewLifecycleEvent>,
    logger: RowsVisibilityEventsLogger
  ): Disposable {
    return uiEvents
      .ofType<ViewLifecycleEvent.BeforeOnPause>()
      .subscribeOn(Schedulers.io())
      .subscribeSafe {
        stopStartedViews(logger)
      }
  }

  private fun onResumeCalled(
    uiEvents: Observable<ViewLifecycleEvent>,
    logger: RowsVisibilityEventsLogger
  ): Disposable {
    return uiEvents
      .ofType<ViewLifecycleEvent.AfterOnResume>()
      .subscribeOn(Schedulers.io())
      .subscribeSafe {
        startPausedViews(logger)
      }
  }

  private fun startPausedViews(logger: RowsVisibilityEventsLogger) {
    // After this, toStart is empty, so a second resume with no pause in between logs nothing.
    toStart.forEach { item ->
      logger.logStartView(item.key)
    }
    toStop.putAll(toStart)
    toStart.clear()
  }

  private fun stopStartedViews(logger: RowsVisibilityEventsLogger) {
    // An item visible across a pause and resume is therefore stopped on pause and started again on
    // resume.
    toStop.forEach { item ->
      logger.logStopView(
        screen = screen,
        item = item.key,
        row = item.value
      )
    }
    toStart.putAll(toStop)
    toStop.clear()
  }

  private fun viewOnScreen(
    item: RowItem,
    row: Row,
    logger: RowsVisibilityEventsLogger
  ) {
    logger.logStartView(item)
    // The map holds one row per item, so a repeated start for the same item replaces its entry.
    toStop[item] = row
  }

  private fun viewOutOfScreen(
    item: RowItem,
    row: Row,
    logger: RowsVisibilityEventsLogger
  ) {
    logger.logStopView(
      screen = screen,
      item = item,
      row = row
    )
    // Removing it keeps the next pause from logging a second stop for this item.
    toStop.remove(item)
  }
}
