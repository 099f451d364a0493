/*
 * Registers and unregisters a DeviceRollListener with a monitor.
 */
package it.quanolio.shopping.sensor.rotation

interface IDeviceRollMonitor {
    fun registerListener(listener: DeviceRollListener)
    fun unregisterListener(listener: DeviceRollListener)
}
