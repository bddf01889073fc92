/*
 * Volley error listener that forwards each error to ErrorMessages.reportError and does nothing
 * else, unlike LoginErrorListener, which also refreshes the token.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fennovo.FennovoApplication;

public final class LogErrorListener implements Response.ErrorListener {
    final FennovoApplication application;

    public LogErrorListener(FennovoApplication application){
        this.application = application;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        ErrorMessages.reportError(error);
    }
}
