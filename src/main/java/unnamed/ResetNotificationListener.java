package unnamed;

final class ResetNotificationListener implements cuf {

  @Override public final void a() {
    NotificationHelper.lastMessage = "";
    NotificationHelper.lastDetails = "";
    NotificationHelper.lastType = NotificationType.Message;
  }
}
