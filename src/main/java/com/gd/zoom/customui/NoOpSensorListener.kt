/*
 * Sensor listener whose two callbacks do nothing, so readings and accuracy changes are discarded.
 */
package com.gd.zoom.customui

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener

class NoOpSensorListener : SensorEventListener {
    override fun onSensorChanged(event: SensorEvent?) {
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }
}
