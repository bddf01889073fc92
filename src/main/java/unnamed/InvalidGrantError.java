/*
 * Volley error that TokenRequest returns when an error body names invalid_grant.
 */
package unnamed;

import com.android.volley.VolleyError;

public final class InvalidGrantError extends VolleyError {
	public InvalidGrantError(String exceptionMessage, Throwable reason) {
		super(exceptionMessage, reason);
	}
}
