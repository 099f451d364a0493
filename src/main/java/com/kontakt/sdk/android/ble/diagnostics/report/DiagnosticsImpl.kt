/*
 * Switches a connected device into diagnostics mode and turns its notifications into diagnostics
 * reports for a listener. start() must run first: it creates the characteristic writer and the
 * property iterator and then issues the enable command. Descriptor-write callbacks report success
 * as the Enabled status or failure as an error. After that, each characteristic notification is
 * parsed into a frame and fed to the iterator. Once every property has a value, a report is
 * produced and the cycle restarts.
 */
package com.kontakt.sdk.android.ble.diagnostics.report

import android.annotation.TargetApi
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.os.Build
import android.util.Log

import com.kontakt.sdk.android.ble.connection.GattController
import com.kontakt.sdk.android.ble.connection.KontaktDeviceServiceStore
import com.kontakt.sdk.android.ble.diagnostics.DiagnosticCharacteristicWriter
import com.kontakt.sdk.android.ble.diagnostics.DiagnosticPropertyIterator
import com.kontakt.sdk.android.ble.diagnostics.NotificationFrame
import com.kontakt.sdk.android.common.util.ArrayUtils

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
class DiagnosticsImpl(private val listener: ReportListener,
                      private val gattController: GattController?,
                      private val serviceStore: KontaktDeviceServiceStore?) : Diagnostics {

    /**
     * This is assigned only in start(), so calling close() or receiving a notification before
     * start() throws UninitializedPropertyAccessException.
     */
    private lateinit var diagnosticCharacteristicWriter: DiagnosticCharacteristicWriter

    private lateinit var diagnosticPropertyIterator: DiagnosticPropertyIterator

    override fun close() {
        diagnosticCharacteristicWriter.close()
        // The controller is nullable, so GATT is closed only when one was supplied.
        gattController?.close()
    }

    override fun onCharacteristicChanged(characteristic: BluetoothGattCharacteristic) {
        Log.d(TAG, "Got notification bytes: " + ArrayUtils.bytesToString(characteristic.value))
        val notificationFrame = NotificationFrame.fromRawBytes(characteristic.value)
        diagnosticPropertyIterator.initializePropertyFromNotificationFrame(notificationFrame)
        // Frames accumulate across notifications, so no report is sent until the last missing
        // property arrives.
        if (diagnosticPropertyIterator.allPropertiesInitialized()) {
            val diagnosticsReport = diagnosticPropertyIterator.produceReport()
            // The reset happens before delivery, so each report reflects one complete cycle and
            // the next notification begins a new one.
            diagnosticPropertyIterator.resetCycle()
            listener.onDiagnosticsReport(diagnosticsReport)
        }
    }

    override fun onDescriptorWriteSuccess(descriptor: BluetoothGattDescriptor) {
        Log.d(TAG, "Enabled diagnostic characteristics correctly")
        listener.onEvent(Enabled)
    }

    override fun start() {
        // Each start() builds a fresh writer and iterator, so any partially collected properties
        // from an earlier run are discarded.
        diagnosticCharacteristicWriter = DiagnosticCharacteristicWriter(serviceStore, gattController, listener)
        diagnosticPropertyIterator = DiagnosticPropertyIterator()
        // The listener hears this status before the command is written, and the outcome arrives
        // later through the descriptor callbacks.
        listener.onEvent(EnablingDiagnosticsMode)
        diagnosticCharacteristicWriter.enableDiagnosticsByCommandByte(1.toByte())
    }

    override fun onDescriptorWriteFailure(descriptor: BluetoothGattDescriptor) {
        listener.onError("Error enabling descriptor for diagnostic characteristic")
    }

    companion object {
        private val TAG = DiagnosticsImpl::class.java.simpleName

        @JvmStatic
        fun newInstance(listener: ReportListener,
                        controller: GattController?,
                        store: KontaktDeviceServiceStore?): DiagnosticsImpl {
            return DiagnosticsImpl(listener, controller, store)
        }
    }
}
