/*
 * Volley success listener that accepts a response of any type and does nothing with it.
 */
package unnamed;

import com.android.volley.Response;
import com.fennovo.FennovoApplication;

public final class NoOpResponseListener<T> implements Response.Listener<T> {
    final FennovoApplication application;

    public NoOpResponseListener(FennovoApplication application){
        this.application = application;
    }

    @Override
    public final void onResponse(T response) {
        // NO-OP
    }
}
