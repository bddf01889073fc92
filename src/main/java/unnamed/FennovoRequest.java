/*
 * Base class for the app's Volley requests. It stores the success listener, the settings and the
 * application context for subclasses, and it passes a null URL to Volley, so each subclass must
 * return its own address from getUrl. When a failed response has a body, the body text becomes the
 * message of a wrapping VolleyError, and timeouts are delivered as a RequestTimeoutError that
 * records the URL.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.fennovo.settings.SettingsProvider;

import java.io.UnsupportedEncodingException;

public abstract class FennovoRequest<T> extends Request<T> {

	protected final Listener<T> listener;
	protected SettingsProvider settings;
	protected Context context;

	public FennovoRequest(int method, SettingsProvider settings, Listener<T> listener, ErrorListener errorListener, Context context) {
		super(method, null, errorListener);
		this.listener = listener;
		this.settings = settings;

		// Only the application context is kept, so a request queued from a short-lived component
		// holds no reference to that component.
		this.context = context.getApplicationContext();
	}

	@Override
	protected void deliverResponse(T response) {
		// A null listener is allowed, and the parsed response is then dropped.
		if (listener != null) {
			listener.onResponse(response);
		}
	}

	@Override
	public VolleyError parseNetworkError(VolleyError error) {
		VolleyError e = super.parseNetworkError(error);
		if (error.networkResponse != null && error.networkResponse.data != null) {
			String json;
			try {
				json = new String(error.networkResponse.data, "UTF-8");
			} catch (UnsupportedEncodingException ex) {
				json = new String(error.networkResponse.data);
			}
			
			// The body text becomes the message, and the error from Volley's own parsing is kept
			// as the cause.
			e = new VolleyError(json, e);
		}
		
		return e;
	}

	@Override
	public void deliverError(VolleyError error) {
		// RequestTimeoutError extends TimeoutError, so instanceof TimeoutError checks in error
		// listeners still match.
		if (error instanceof TimeoutError) {
			super.deliverError(new RequestTimeoutError(getUrl()));
		} else {
			super.deliverError(error);
		}
	}
	
}
