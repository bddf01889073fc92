/*
 * Turns failures into user-facing strings and routes them to reporting. Timeouts become analytics
 * timeout events, connection-loss errors are not reported, and everything else is logged through
 * ErrorReporter.
 */
package unnamed;

import android.content.res.Resources;

import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;

public final class ErrorMessages {
  private static AnalyticsTracker analyticsTracker;

  public static String getErrorMessage(Resources resources, Exception e) {
    reportError(e);
    // The exception is reported first. Null maps to the no-POI string, a NoConnectionError to the
    // no-connection string, and any other exception to the server-error string.
    return e != null ?
           ((e instanceof NoConnectionError)
            ? resources.getString(StringResourceIds.no_connection)
            : resources.getString(StringResourceIds.tsi_server_error)
           )
        : resources.getString(StringResourceIds.tsi_nopoi);
  }

  public static void reportError(Throwable throwable) {
    if (throwable == null) {
      return;
    }
    // RequestTimeoutError is checked first so its URL can go into the timeout event's label.
    if (throwable instanceof RequestTimeoutError) {
      RequestTimeoutError timeoutError = (RequestTimeoutError) throwable;
      AnalyticsEvents.trackTimeout(analyticsTracker, timeoutError.getUrl());
    } else if (throwable instanceof TimeoutError) {
      AnalyticsEvents.trackTimeout(analyticsTracker, null);
    } else if (!(throwable instanceof NoConnectionError) && !(throwable instanceof TimeoutError)) {
      ErrorReporter.logException(new Exception(throwable));
    }
  }
}
