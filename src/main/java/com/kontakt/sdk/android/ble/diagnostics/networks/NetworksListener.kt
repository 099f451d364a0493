/*
 * Callbacks that receive each decoded visible network and each progress status of the networks
 * flow.
 */
package com.kontakt.sdk.android.ble.diagnostics.networks

import com.kontakt.sdk.android.ble.diagnostics.DiagnosticsListener

interface NetworksListener : DiagnosticsListener {
    fun onVisibleNetwork(network: VisibleNetwork)
    fun onEvent(status: NetworksFlowStatus)
}
