/*
 * Waits for the height profile view's next global layout, then unregisters itself and passes the
 * elevation profile to the view once layout is done.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.fennovo.views.HeightProfileView;

public final class HeightProfileLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

  final HeightProfileView view;
  final ElevationProfile profile;

  public HeightProfileLayoutListener(HeightProfileView heightProfileView, ElevationProfile elevationProfile) {
    view = heightProfileView;
    profile = elevationProfile;
  }

  @Override
  public final void onGlobalLayout() {
    // Removing first keeps later layouts from setting the profile again.
    view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    view.setHeight(profile);
  }
}
