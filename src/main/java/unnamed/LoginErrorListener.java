/*
 * Failure callback for a Volley request: the error is reported first, then
 * FennovoApplication.refreshToken runs with the same application and session manager.
 * LoginSuccessListener ends with the same call, so the refresh follows the request whichever way
 * it ends.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fennovo.FennovoApplication;

/**
 * Reports the error and hands the session back to the application.
 */
public final class LoginErrorListener implements Response.ErrorListener{
    final FennovoApplication application;
    final SessionManager sessionManager;

    public LoginErrorListener(FennovoApplication application, SessionManager sessionManager){
        this.application = application;
        this.sessionManager = sessionManager;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        ErrorMessages.reportError(error);
        FennovoApplication.refreshToken(application, sessionManager);
    }
}
