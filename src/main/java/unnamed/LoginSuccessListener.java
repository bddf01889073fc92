/*
 * Success callback for a request returning a User. The user is saved before anything else, so the
 * event post and the token refresh both happen after saveUser. startTime must come from
 * SystemClock.elapsedRealtime, the clock the end time is read from, or the tracked duration is
 * meaningless.
 */
package unnamed;

import android.os.SystemClock;

import com.android.volley.Response;
import com.fennovo.FennovoApplication;
import com.fennovo.outdoorish.model.User;

import de.greenrobot.event.EventBus;

/**
 * Stores the received user, tracks the request duration, posts the user
 * event and hands the session back to the application.
 */
public final class LoginSuccessListener implements Response.Listener<User> {
    final FennovoApplication application;
    final SessionManager sessionManager;
    final long startTime;

    public LoginSuccessListener(FennovoApplication application,
            SessionManager sessionManager, long startTime){
        this.application = application;
        this.sessionManager = sessionManager;
        this.startTime = startTime;
    }

    @Override
    public final void onResponse(User response) {
        sessionManager.saveUser(response);

        AnalyticsTracker tracker =
                FennovoApplication.getSettings(application).getAnalyticsTracker();
        // Without a configured tracker only the timing is skipped; saving, posting and refreshing
        // still run.
        if (tracker != null) {
            AnalyticsEvents.trackSelfRequest(tracker, startTime, SystemClock.elapsedRealtime());
        }

        UserHolder holder = new UserHolder();
        holder.user = response;

        // Subscribers registered for UserHolder on the default bus receive the new user.
        EventBus.getDefault().post(holder);

        FennovoApplication.refreshToken(application, sessionManager);
    }
}
