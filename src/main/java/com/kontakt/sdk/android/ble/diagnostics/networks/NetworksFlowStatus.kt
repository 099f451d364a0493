/*
 * Closed set of progress states passed to NetworksListener.onEvent.
 */
package com.kontakt.sdk.android.ble.diagnostics.networks

sealed class NetworksFlowStatus
