// Stand-in for the Kontakt.io SDK's KontaktDeviceServiceStore (com.kontakt.sdk, not on Maven Central):
// the GATT characteristics of a connected device that the copied diagnostics classes need.
package com.kontakt.sdk.android.ble.connection

import android.bluetooth.BluetoothGattCharacteristic

class KontaktDeviceServiceStore(val diagnosticCharacteristic: BluetoothGattCharacteristic?)
