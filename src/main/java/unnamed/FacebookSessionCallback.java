/*
 * Turns Facebook session state changes into calls on a session listener and, once a session is
 * open, runs a LoginTask on the request executor. The constructor builds a UiLifecycleHelper that
 * reports state changes back to this object, and getLifecycleHelper exposes it to the hosting
 * screen. When the login task finishes, FacebookLoginCallback reports its outcome to the same
 * listener, so start, failure and success all reach one listener.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.android.volley.RequestQueue;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.fennovo.settings.FennovoSettings;

/**
 * Handles the session state callbacks from the {@link com.facebook.UiLifecycleHelper}
 * when the user starts a login process or when it fails or succeeds.
 */
public final class FacebookSessionCallback implements Session.StatusCallback {
    private UiLifecycleHelper lifecycleHelper;
    private Fragment fragment;
    private final RequestQueue requestQueue;
    private final TaskExecutor requestExecutor;
    private final FennovoSettings settings;
    SessionListener listener;

    public FacebookSessionCallback(Activity activity, Fragment fragment, RequestQueue requestQueue, TaskExecutor requestExecutor, FennovoSettings settings, SessionListener listener) {
        this.lifecycleHelper = new UiLifecycleHelper(activity, this);
        this.fragment = fragment;
        this.requestQueue = requestQueue;
        this.requestExecutor = requestExecutor;
        this.settings = settings;
        this.listener = listener;
    }

    /**
     * Gets the lifecycle helper.
     *
     * @return The lifecycle helper.
     */
    public UiLifecycleHelper getLifecycleHelper() {
        return lifecycleHelper;
    }

    @Override
    public void call(final Session session, final SessionState state, final Exception exception) {
        // Callbacks that arrive while the fragment is not attached are dropped, because the login
        // task is built from the fragment's activity.
        if (this.fragment.isAdded()) {
            if (state == SessionState.OPENING) {
                this.listener.onLoginStarted();
            }
            if (state == SessionState.CLOSED_LOGIN_FAILED) {
                this.listener.onLoginFailed(exception);
            }
            // Each state with isOpened true starts a new login task, so an open state reported
            // more than once leads to more than one login request.
            if (state.isOpened()) {
                LoginTask task = new LoginTask(this.fragment.getActivity(), this.settings, requestQueue, session);
                this.requestExecutor.execute(task, new FacebookLoginCallback(this));
            }
        }
    }
}
