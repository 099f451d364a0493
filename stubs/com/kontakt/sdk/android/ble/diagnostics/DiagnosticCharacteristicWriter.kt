// Stand-in for the Kontakt.io SDK's DiagnosticCharacteristicWriter (com.kontakt.sdk, not on Maven Central):
// switches a device into a diagnostics mode by writing its command byte and enabling the notifications.
package com.kontakt.sdk.android.ble.diagnostics

import com.kontakt.sdk.android.ble.connection.GattController
import com.kontakt.sdk.android.ble.connection.KontaktDeviceServiceStore

class DiagnosticCharacteristicWriter(
    private val serviceStore: KontaktDeviceServiceStore?,
    private val gattController: GattController?,
    private val listener: DiagnosticsListener
) {

    fun enableDiagnosticsByCommandByte(command: Byte) {
        val characteristic = serviceStore?.diagnosticCharacteristic
        val controller = gattController
        if (characteristic == null || controller == null) {
            listener.onError("Diagnostic characteristic is not available")
            return
        }
        if (!controller.writeCharacteristic(characteristic, byteArrayOf(command)) ||
            !controller.setNotificationsEnabled(characteristic, true)
        ) {
            listener.onError("Could not enable diagnostics mode $command")
        }
    }

    fun close() {
        val characteristic = serviceStore?.diagnosticCharacteristic ?: return
        gattController?.setNotificationsEnabled(characteristic, false)
    }
}
