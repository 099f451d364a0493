package it.quanolio.shopping.util.bluetooth

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent

/**
 * [IBluetoothManager] on the device's Bluetooth adapter; switching it on goes through the system's request dialog.
 */
class BluetoothManager(private val context: Context) : IBluetoothManager {

    private val adapter: BluetoothAdapter?
        get() = context.getSystemService(android.bluetooth.BluetoothManager::class.java)?.adapter

    override fun isBluetoothEnabled(): Boolean = adapter?.isEnabled == true

    override fun enableBluetooth() {
        if (adapter == null) return
        context.startActivity(
            Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
