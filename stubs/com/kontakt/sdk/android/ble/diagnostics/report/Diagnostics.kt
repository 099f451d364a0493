// Stand-in for the Kontakt.io SDK's Diagnostics (com.kontakt.sdk, not on Maven Central):
// a diagnostics session over a device's GATT connection, fed with its GATT callbacks.
package com.kontakt.sdk.android.ble.diagnostics.report

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor

interface Diagnostics {
    fun start()

    fun close()

    fun onCharacteristicChanged(characteristic: BluetoothGattCharacteristic)

    fun onDescriptorWriteSuccess(descriptor: BluetoothGattDescriptor)

    fun onDescriptorWriteFailure(descriptor: BluetoothGattDescriptor)
}
