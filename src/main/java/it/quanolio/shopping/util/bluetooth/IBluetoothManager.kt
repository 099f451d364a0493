package it.quanolio.shopping.util.bluetooth

/**
 * The device's Bluetooth, needed to check in with the mall's beacons.
 */
interface IBluetoothManager {
    fun isBluetoothEnabled(): Boolean

    /** Asks the user to switch Bluetooth on. */
    fun enableBluetooth()
}
