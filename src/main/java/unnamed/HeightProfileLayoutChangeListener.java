/*
 * Waits for a HeightProfileView's first layout change and then hands an ElevationProfile to the
 * view's setHeight exactly once.
 */
package unnamed;

import android.view.View;

import com.fennovo.views.HeightProfileView;

public final class HeightProfileLayoutChangeListener implements View.OnLayoutChangeListener {

  final HeightProfileView view;
  /**
   * Held only until the first layout change, when it is passed to setHeight.
   */
  final ElevationProfile profile;

  public HeightProfileLayoutChangeListener(HeightProfileView heightProfileView, ElevationProfile elevationProfile) {
    view = heightProfileView;
    profile = elevationProfile;
  }

  @Override
  public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
      int oldTop, int oldRight, int oldBottom) {
    // Removes itself first so the height is applied only once, after the view has been laid out.
    view.removeOnLayoutChangeListener(this);
    // onLayoutChange runs after layout, so the view already has its new bounds when setHeight is
    // called.
    view.setHeight(profile);
  }
}
