package unnamed;

/**
 * Listener for session state changes.
 */
public interface SessionListener {
    /**
     * Called when a login is succeeded.
     */
    public void onLoginSucceeded();

    /**
     * Called when a login has failed.
     *
     * @param ex the exception that occured.
     */
    public void onLoginFailed(Exception ex);

    /**
     * Called when a login process is started.
     */
    public void onLoginStarted();
}
