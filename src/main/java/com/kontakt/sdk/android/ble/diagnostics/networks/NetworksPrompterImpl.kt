/*
 * Asks a device to report nearby networks through its diagnostic characteristic and passes the
 * results to a NetworksListener. start builds the writer, emits EnablingNetworksMode and enables
 * diagnostics with command byte 0. The descriptor-write callbacks then emit Enabled or an error.
 * Each notification after that is parsed into one VisibleNetwork.
 */
package com.kontakt.sdk.android.ble.diagnostics.networks

import android.annotation.TargetApi
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.util.Log
import com.kontakt.sdk.android.ble.connection.GattController
import com.kontakt.sdk.android.ble.connection.KontaktDeviceServiceStore
import com.kontakt.sdk.android.ble.diagnostics.DiagnosticCharacteristicWriter
import com.kontakt.sdk.android.ble.diagnostics.NotificationFrame
import com.kontakt.sdk.android.ble.diagnostics.util.RssiUtil
import com.kontakt.sdk.android.common.util.ConversionUtils
import java.nio.charset.StandardCharsets

/**
 * Implementation of [NetworksPrompter].
 */
@TargetApi(18)
class NetworksPrompterImpl(private val listener: NetworksListener,
                           private val gattController: GattController?,
                           private val serviceStore: KontaktDeviceServiceStore?) : NetworksPrompter {

    companion object {
        private val TAG = NetworksPrompterImpl::class.java.simpleName

        @JvmStatic
        fun newInstance(listener: NetworksListener,
                        gattController: GattController?,
                        serviceStore: KontaktDeviceServiceStore?): NetworksPrompterImpl {
            return NetworksPrompterImpl(listener, gattController, serviceStore)
        }
    }

    /**
     * Set only in start, so calling close before start throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var diagnosticCharacteristicWriter: DiagnosticCharacteristicWriter

    override fun start() {
        diagnosticCharacteristicWriter = DiagnosticCharacteristicWriter(serviceStore, gattController, listener)
        listener.onEvent(EnablingNetworksMode)
        diagnosticCharacteristicWriter.enableDiagnosticsByCommandByte(0.toByte())
    }

    override fun close() {
        diagnosticCharacteristicWriter.close()
        // If the controller is null, only the writer is closed.
        gattController?.close()
    }

    override fun onCharacteristicChanged(characteristic: BluetoothGattCharacteristic) {
        val value = characteristic.value
        val notificationFrame = NotificationFrame.fromRawBytes(value)
        val rssi = RssiUtil.getIntRssi(notificationFrame.payload[0])
        val authMode = VisibleNetworkAuthorizationMode.fromInt(ConversionUtils.asInt(notificationFrame.payload[1]))
        // Payload byte 0 holds the signal strength and byte 1 the authorization mode. The SSID
        // runs from index 2 up to length minus 2, exclusive, and is cut at the first zero byte.
        // For example, with length 10 it reads payload bytes 2 to 7. The length must be at least 4
        // and no larger than the payload size plus 2, or copyOfRange throws.
        val ssidBytes = notificationFrame.payload.copyOfRange(2, notificationFrame.length - 2).takeWhile { it != 0x0.toByte() }
        val ssidString = String(ssidBytes.toByteArray(), StandardCharsets.UTF_8)
        listener.onVisibleNetwork(VisibleNetwork(rssi, authMode, ssidString))
    }

    override fun onDescriptorWriteSuccess(descriptor: BluetoothGattDescriptor) {
        Log.d(TAG, "Enabled diagnostic characteristics correctly")
        listener.onEvent(Enabled)
    }

    override fun onDescriptorWriteFailure(descriptor: BluetoothGattDescriptor) {
        // A failure is reported only through onError, and no status event follows.
        listener.onError("Error enabling descriptor for diagnostic characteristic")
    }
}
