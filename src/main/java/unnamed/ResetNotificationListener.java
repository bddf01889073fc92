/*
 * Clears NotificationHelper's record of the last notification when a Crouton is removed, so an
 * identical one can be shown again.
 */
package unnamed;

import de.keyboardsurfer.android.widget.crouton.LifecycleCallback;

final class ResetNotificationListener implements LifecycleCallback {

  @Override public final void onDisplayed() {
  }

  @Override public final void onRemoved() {
    NotificationHelper.lastMessage = "";
    NotificationHelper.lastDetails = "";
    NotificationHelper.lastType = NotificationType.Message;
  }
}
