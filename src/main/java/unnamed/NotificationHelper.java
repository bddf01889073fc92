package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.fennovo.settings.FennovoSettings;

public final class NotificationHelper {
  static String lastMessage = "", lastDetails = "";
  static NotificationType lastType = NotificationType.Message;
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
    cud notification;
    if (viewGroup != null) {
      notification = cud.a(activity, content, viewGroup);
    } else {
      if (container != null) {
        notification = cud.a(activity, content, container);
      } else {
        notification = cud.a(activity, content);
      }
    }
    notification.a(new cuc().a(AnimIds.crostini_in).b(AnimIds.crostini_out).a());
    notification.a(new ResetNotificationListener());
    content.setOnClickListener(new DismissClickListener(notification));

    notification.b();

    lastMessage = message;
    lastDetails = details;
    lastType = type;
  }

  public static void dismiss() {
    cud.a();
  }

  public static void setContainer(ViewGroup container) {
    NotificationHelper.container = container;
  }
}
