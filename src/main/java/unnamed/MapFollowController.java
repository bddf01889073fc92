package unnamed;

import android.os.Bundle;
import android.view.View;

import com.fennovo.settings.FennovoSettings;
import com.fennovo.views.MapControls;

import org.osmdroid.util.GeoPoint;

/**
 * Tracks follow and compass-rotation mode for the map and keeps the controls in step with it.
 */
public class MapFollowController {

  /** Indicates whether the app follows the users position. */
  boolean following;

  /** This flag defines if a touch on the map disables the follow function. True by default. */
  boolean stopOnTouch = true;

  /** A reference to the map controls used to enable keep screen on. */
  MapControls mapControls;

  /** A reference to the map view to control its position and add listeners. */
  MapHost mapView;

  /** A reference to a caller-provided touch listener called when the map is touched. */
  View.OnTouchListener touchListener;

  /** Rotates the mapview to compass direction of device. */
  RecordingOverlay compass;

  /** Used settings. */
  final FennovoSettings settings;

  /**
   * The keys are prefixed with the class name, giving "unnamed.MapFollowController.follow" and
   * "unnamed.MapFollowController.rotate".
   */
  private static final String followKey =
      MapFollowController.class.getCanonicalName() + ".follow";
  private static final String rotateKey =
      MapFollowController.class.getCanonicalName() + ".rotate";

  /**
   * @param mapControls the map controls to enable map controls.
   * @param mapView The map view used to locate the user.
   * @param compass compass overlay used to show the orientation.
   * @param settings the global settings.
   */
  public MapFollowController(
      MapControls mapControls, MapHost mapView, RecordingOverlay compass, FennovoSettings settings) {
    // Installs this controller's listeners on the controls, map and compass; all later mode
    // changes flow through them.
    this.settings = settings;
    this.mapControls = mapControls;
    this.mapView = mapView;
    this.compass = compass;
    this.mapControls.setOnZoomListener(new FollowZoomListener(this));
    this.mapControls.setOnLocateClickListener(new LocateClickListener(this));
    this.mapView.setMapListener(new MapEventHandler(this));
    this.mapView.setOnTouchListener(new FollowTouchListener(this));
    this.compass.setListener(new OrientationListener(this));
  }

  public final void restoreState(Bundle savedInstanceState) {
    // A null bundle keeps the defaults. Rotation is only ever switched on here, never off.
    if (savedInstanceState != null) {
      following = savedInstanceState.getBoolean(followKey);
      if (following) {
        compass.enableFollowLocation();
      }
      if (savedInstanceState.getBoolean(rotateKey)) {
        compass.setRotationEnabled(true);
      }
    }
  }

  /**
   * Enables following the location of the user and keep the map up to date.
   *
   * <p>If following is already enabled, this also enables the compass.
   */
  public final void enableFollow() {
    // Calling this while already following turns on rotation, so a second call escalates to
    // compass mode.
    if (following) {
      compass.setRotationEnabled(true);
    }
    following = true;
    mapControls.setFollowEnabled(following);
    // zoom to current max zoom level
    mapView.getController().setZoom(mapView.getMaxZoomLevel());
    compass.enableFollowLocation();
    // The map is recentred only when a location fix exists; otherwise just the zoom changes.
    if (compass.getLastLocation() != null) {
      mapView.getController().setCenter(new GeoPoint(compass.getLastLocation()));
    }
  }

  /**
   * Keeps following the location of the user, but rotates the map so that the top of the map looks
   * in the current direction of the user.
   */
  public final void enableCompass() {
    // Throws unless follow mode is on, so call enableFollow first.
    if (!following) {
      throw new RuntimeException("Only allowd while follow mode is enabled");
    }
    if (!compass.isRotationEnabled()) {
      compass.setRotationEnabled(true);
    }
  }

  /** Defines whether a touch on the map disables following. */
  public final void setStopOnTouch(boolean stopOnTouch) {
    this.stopOnTouch = stopOnTouch;
  }

  /** While not interactive, a touch does not stop following (the folded recording map). */
  public final void setInteractive(boolean interactive) {
    this.stopOnTouch = interactive;
  }

  /** Centres the map on the last known location, if there is one. */
  public final void recenter() {
    if (compass.getLastLocation() != null) {
      mapView.getController().setCenter(new GeoPoint(compass.getLastLocation()));
    }
  }

  public final void refresh() {
    ((View) mapView).invalidate();
  }

  public final void saveState(Bundle outState) {
    // Stores the follow and rotation flags under the keys that restoreState reads.
    outState.putBoolean(followKey, following);
    outState.putBoolean(rotateKey, compass.isRotationEnabled());
  }
}
