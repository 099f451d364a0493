/*
 * Combines lifecycle events and view-holder events into one source interface.
 */
package it.quanolio.shopping.ui.rows

import it.quanolio.shopping.ui.rows.helper.ILifeCycleEventsSource

interface HomeTabVisibilityEventsSource : ILifeCycleEventsSource, HomeTabViewHolderEventsSource
