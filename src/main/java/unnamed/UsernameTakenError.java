/*
 * VolleyError type that FacebookRegisterRequest returns when a failed registration's body has a
 * "username" key.
 */
package unnamed;

import com.android.volley.VolleyError;

public final class UsernameTakenError extends VolleyError {

	public UsernameTakenError(String message, Throwable exception) {
		super(message, exception);
	}
	
}
