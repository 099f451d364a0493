// Stand-in for the Kontakt.io SDK's NetworksPrompter (com.kontakt.sdk, not on Maven Central):
// asks a device for the Wi-Fi networks it sees, fed with its GATT callbacks.
package com.kontakt.sdk.android.ble.diagnostics.networks

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor

interface NetworksPrompter {
    fun start()

    fun close()

    fun onCharacteristicChanged(characteristic: BluetoothGattCharacteristic)

    fun onDescriptorWriteSuccess(descriptor: BluetoothGattDescriptor)

    fun onDescriptorWriteFailure(descriptor: BluetoothGattDescriptor)
}
