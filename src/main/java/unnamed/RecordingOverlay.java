/*
 * Extends the osmdroid location overlay with a compass. start and stop pair location updates with
 * a SensorManager registration for the orientation sensor, and each sensor event rotates the map
 * while rotation is enabled. A RecordingOverlayListener, if one is set, is told once about the
 * first non-null fix and after every orientation change made here. The tracking flag is never
 * cleared, so onTrackingStarted fires at most once per overlay.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.mylocation.IMyLocationProvider;
import org.osmdroid.views.overlay.mylocation.MyLocationNewOverlay;

/**
 * Shows the user's position on a map, follows it on request and, with rotation enabled, turns the
 * map so that its top points in the direction the device faces.
 */
public class RecordingOverlay extends MyLocationNewOverlay implements SensorEventListener {

	private final MapView mapView;
	/**
	 * May stay null; every callback checks it before use.
	 */
	private RecordingOverlayListener listener;
	private boolean rotationEnabled;
	private boolean tracking;

	public RecordingOverlay(Context context, MapView mapView) {
		super(context, mapView);
		this.mapView = mapView;
	}

	public final void setListener(RecordingOverlayListener listener) {
		this.listener = listener;
	}

	/**
	 * Starts location updates.
	 */
	public final void enableLocation() {
		enableMyLocation();
	}

	public final void enableFollowing() {
		enableFollowLocation();
	}

	/**
	 * Resumes location updates and the compass when the screen starts.
	 */
	public final void start(Activity activity) {
		enableMyLocation();
		SensorManager sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		// On a device without an orientation sensor this returns null, nothing is registered and
		// the map never rotates.
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		if (sensor != null) {
			// Events arrive at the rate SENSOR_DELAY_UI gives, which is slower than the game or
			// fastest rates.
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
		}
	}

	/**
	 * Stops location updates and the compass when the screen stops.
	 */
	public final void stop(Activity activity) {
		disableMyLocation();
		((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
	}

	public final void setRotationEnabled(boolean rotationEnabled) {
		this.rotationEnabled = rotationEnabled;
		// Turning rotation off resets the map to north-up, and the listener is notified only if
		// the orientation actually changed.
		if (!rotationEnabled && mapView.getMapOrientation() != 0) {
			mapView.setMapOrientation(0);
			if (listener != null) {
				listener.onOrientationChanged();
			}
		}
	}

	public final boolean isRotationEnabled() {
		return rotationEnabled;
	}

	public final Location getLastLocation() {
		return getLastFix();
	}

	@Override
	public void onLocationChanged(Location location, IMyLocationProvider source) {
		// The superclass call runs first, so the overlay's own fix handling and following are
		// unchanged; the first-fix check comes after it.
		super.onLocationChanged(location, source);
		if (!tracking && location != null) {
			tracking = true;
			if (listener != null) {
				listener.onTrackingStarted();
			}
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (rotationEnabled && event.values.length > 0) {
			// values[0] is the azimuth in degrees, and negating it turns the map against the
			// heading. For example, facing 90 degrees east sets the orientation to -90, so the
			// facing direction points up.
			mapView.setMapOrientation(-event.values[0]);
			if (listener != null) {
				listener.onOrientationChanged();
			}
		}
	}

	/**
	 * Accuracy changes are ignored.
	 */
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
