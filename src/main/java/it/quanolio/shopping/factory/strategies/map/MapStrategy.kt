package it.quanolio.shopping.factory.strategies.map

import android.content.Context

import androidx.fragment.app.Fragment

interface MapStrategy {
    /**
     * Build a 'map' Fragment.
     *
     * @param context The context params.
     * @return The required Map instance.
     */
    fun getMap(context: Context): Fragment

    fun init(context: Context)

    fun getInitialZoom(): Float
    /**
     * Whether this map needs location or Bluetooth permission; WebMap needs neither.
     */
    val requiresLocationPermission: Boolean
    val requiresBluetoothPermission: Boolean
}
