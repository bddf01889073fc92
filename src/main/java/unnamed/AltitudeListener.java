/*
 * Turns pressure sensor readings into an altitude stored on the recorder, using the reference
 * pressure held by the recorder's poller; while that reference is NaN the altitude is NaN as well.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

final class AltitudeListener implements SensorEventListener {
    final TrackRecorder recorder;

    AltitudeListener(TrackRecorder recorder){
        this.recorder = recorder;
    }

    public final void onSensorChanged(SensorEvent event) {
        // Only pressure sensor events change the altitude; events from any other sensor type are
        // ignored.
        if (event.sensor.getType() == Sensor.TYPE_PRESSURE) {
            float referencePressure = recorder.pressurePoller.referencePressure;
            // A NaN altitude makes TrackRecorder build its points without altitude.
            if(Float.isNaN(referencePressure)){
                recorder.altitude = Float.NaN;
            } else {
                recorder.altitude = SensorManager.getAltitude(referencePressure, event.values[0]);
            }
        }
    }

    public final void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
