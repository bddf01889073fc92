/*
 * Turns off following, map rotation and keep-screen-on on any map touch while stop-on-touch is
 * set, then passes the event on to the caller's listener.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

final class FollowTouchListener implements View.OnTouchListener {
  final MapFollowController owner;

  FollowTouchListener(MapFollowController controller) {
    owner = controller;
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    if (owner.stopOnTouch) {
      owner.following = false;
      owner.mapControls.setFollowEnabled(owner.following);
      owner.compass.setRotationEnabled(false);
      owner.mapControls.setKeepScreenOn(false);
    }
    // With no caller listener set, the touch is left unconsumed.
    return owner.touchListener != null && owner.touchListener.onTouch(v, event);
  }
}
