// Stand-in for the Kontakt.io SDK's GattController (com.kontakt.sdk, not on Maven Central):
// the GATT connection to a device, as the copied diagnostics classes use it.
package com.kontakt.sdk.android.ble.connection

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor

@Suppress("DEPRECATION")
class GattController(private val gatt: BluetoothGatt) {

    fun writeCharacteristic(characteristic: BluetoothGattCharacteristic, value: ByteArray): Boolean {
        characteristic.value = value
        return gatt.writeCharacteristic(characteristic)
    }

    fun setNotificationsEnabled(characteristic: BluetoothGattCharacteristic, enabled: Boolean): Boolean {
        if (!gatt.setCharacteristicNotification(characteristic, enabled)) return false
        val value = if (enabled) {
            BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
        } else {
            BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
        }
        return characteristic.descriptors.all { descriptor ->
            descriptor.value = value
            gatt.writeDescriptor(descriptor)
        }
    }

    fun close() {
        gatt.close()
    }
}
