/*
 * Notification kinds that NotificationHelper maps to style names.
 */
package unnamed;

public enum NotificationType {
  Error,
  Warning,
  Message,
  Success,
}
