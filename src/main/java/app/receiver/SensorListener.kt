/*
 * Receives sensor callbacks and reacts only to proximity: every proximity event runs the given
 * Runnable, while an unreliable proximity accuracy and any other sensor type are logged as errors.
 * Both callbacks first assert they run on the thread the checker is bound to.
 */
package app.receiver

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import app.log.Logger2
import org.webrtc.ThreadUtils

class SensorListener(
        context: Context,
        private val onSensorStateListener: Runnable
) : SensorEventListener {
    /**
     * Created lazily, so it binds to whichever thread first delivers a callback; later callbacks
     * on another thread fail the check.
     */
    val threadChecker: ThreadUtils.ThreadChecker by lazy { ThreadUtils.ThreadChecker() }
    private var sensorManager: SensorManager? = null
    
    init {
        sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }

    override
    fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        threadChecker.checkIsOnValidThread()

        var text: String
        if (sensor.type == Sensor.TYPE_PROXIMITY) {
            // Only an unreliable status is logged; any other accuracy change for the proximity
            // sensor is ignored.
            if (accuracy != SensorManager.SENSOR_STATUS_UNRELIABLE) {
                return
            }
            text = "The values returned by this sensor cannot be trusted"
        } else {
            text = "Sensor type is WRONG!"
        }
        Logger2.logError(text)
    }

    override
    /**
     * The reading itself does not reach the listener; the Runnable carries no data, only the fact
     * that a proximity event arrived.
     */
    fun onSensorChanged(event: SensorEvent) {
        threadChecker.checkIsOnValidThread()

        if (event.sensor.type == Sensor.TYPE_PROXIMITY) {
            // Proximity events read the first value and notify the state listener.
            val distanceInCentimeters = event.values[0]
            // Proximity readings are reported to the state listener.
            onSensorStateListener.run()
            return
        }
        Logger2.logError("Sensor type is WRONG!")
    }
}
