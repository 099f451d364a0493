/*
 * Callback for roll updates; DeviceRollMonitor passes values scaled to the range -1..1.
 */
package it.quanolio.shopping.sensor.rotation

interface DeviceRollListener {
    fun onRollChange(roll: Double)
}
