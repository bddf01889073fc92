/*
 * Forwards the login task's outcome to the session callback's listener: a success reports a
 * completed login and an error passes its exception on.
 */
package unnamed;

final class FacebookLoginCallback implements Callback {
    final FacebookSessionCallback parent;

    FacebookLoginCallback(FacebookSessionCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object result) {
        parent.listener.onLoginSucceeded();
    }

    @Override
    public void onError(Exception ex) {
        parent.listener.onLoginFailed(ex);
    }
}
