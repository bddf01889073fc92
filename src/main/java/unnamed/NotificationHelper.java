/*
 * Shows styled Crouton notifications and suppresses repeats. show maps the type to a style name,
 * gets a matching view from the settings, builds the Crouton in a chosen container, and records
 * the message, details and type. The static last* fields are shared with
 * ResetNotificationListener, which clears them when a notification is removed, so the same text
 * can be shown again once the earlier one is gone.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.fennovo.settings.FennovoSettings;

import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;

public final class NotificationHelper {
  static String lastMessage = "", lastDetails = "";
  static NotificationType lastType = NotificationType.Message;
  /**
   * Set through setContainer and used only when show is given no view group.
   */
  private static ViewGroup container;

  public static void show(NotificationType type, Activity activity, FennovoSettings settings,
      String message, String details) {
    show(type, activity, null, settings, message, details);
  }

  public static void show(NotificationType type, Activity activity, ViewGroup viewGroup,
      FennovoSettings settings, String message, String details) {

    // Skip if identical to the last notification shown
    if (lastMessage.equalsIgnoreCase(message)
        && lastDetails.equalsIgnoreCase(details)
        && lastType == type) {
      return;
    }
    String notificationStyle;
    switch (type) {
      case Error:
        notificationStyle = "error";
        break;
      case Success:
        notificationStyle = "success";
        break;
      case Warning:
        notificationStyle = "warning";
        break;
      case Message:
        notificationStyle = "message";
        break;
      default:
        notificationStyle = "error";
        break;
    }
    View content = settings.getNotificationSettings(notificationStyle).getNotificationView(activity,
        message, details);
    Crouton notification;
    // The order is an explicit view group, then the static container, then Crouton's default
    // placement in the activity.
    if (viewGroup != null) {
      notification = Crouton.make(activity, content, viewGroup);
    } else {
      if (container != null) {
        notification = Crouton.make(activity, content, container);
      } else {
        notification = Crouton.make(activity, content);
      }
    }
    notification.setConfiguration(new Configuration.Builder().setInAnimation(AnimIds.crostini_in).setOutAnimation(AnimIds.crostini_out).build());
    // The reset callback is registered before show, so removing this notification always clears
    // the repeat check.
    notification.setLifecycleCallback(new ResetNotificationListener());
    content.setOnClickListener(new DismissClickListener(notification));

    notification.show();

    // Recorded only after a notification is really shown; the early return above leaves these
    // fields unchanged.
    lastMessage = message;
    lastDetails = details;
    lastType = type;
  }

  public static void dismiss() {
    Crouton.cancelAllCroutons();
  }

  public static void setContainer(ViewGroup container) {
    NotificationHelper.container = container;
  }
}
