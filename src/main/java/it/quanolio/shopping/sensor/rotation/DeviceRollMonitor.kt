/*
 * Converts rotation-vector sensor events into a roll value scaled to -1..1 and passes it to every
 * registered DeviceRollListener. The sensor listener is registered when the first listener is
 * added and unregistered when the last is removed, so sampling runs only while someone listens.
 */
package it.quanolio.shopping.sensor.rotation

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

import java.util.concurrent.TimeUnit

class DeviceRollMonitor(context: Context) : IDeviceRollMonitor {
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    /**
     * Null when there is no rotation-vector sensor; registerListener then returns before storing
     * the listener.
     */
    private val sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)

    /**
     * A set, so registering the same listener twice keeps a single entry.
     */
    private val listeners = mutableSetOf<DeviceRollListener>()

    // rotation matrix is kept as 16 elements (4x4), filled from the rotation vector
    // and read by getOrientation(...)
    private val sensorListener = object: SensorEventListener {
        val rotationMatrix = FloatArray(16) { 0f }
        override fun onSensorChanged(event: SensorEvent) {
            if(event.sensor.type == Sensor.TYPE_ROTATION_VECTOR) {
                val orientation = FloatArray(3) { 0f }
                SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values)
                SensorManager.getOrientation(rotationMatrix, orientation)
                val rollRange = Math.toDegrees(orientation[2].toDouble()).coerceIn(-90.0, 90.0) // roll lives in range [-PI..PI]
                // Example: 0.785 rad gives 45 degrees and a roll of 0.5; 2.09 rad (about 120
                // degrees) is clamped to 90 and gives 1.0.
                val roll = rollRange / 90 // rollRage is in range of [-90..90]
                listeners.forEach { it.onRollChange(roll) }
            }
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
            // no-op
        }
    }

    override fun registerListener(listener: DeviceRollListener) {
        sensor ?: return // exit if has no sensor
        if(listeners.isEmpty()) {
            // The int argument is a sampling period in microseconds, here 20000.
            val sensorDelays = TimeUnit.MILLISECONDS.toMicros(20).toInt() // 50 updates per second
            sensorManager.registerListener(sensorListener, sensor, sensorDelays)
        }
        listeners += listener
    }

    override fun unregisterListener(listener: DeviceRollListener) {
        listeners -= listener
        if(listeners.isEmpty()) {
            sensorManager.unregisterListener(sensorListener)
        }
    }
}
