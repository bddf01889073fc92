/*
 * A timeout error that also records the URL of the request that timed out.
 */
package unnamed;

import com.android.volley.TimeoutError;

public final class RequestTimeoutError extends TimeoutError {

	private String url;
	
	public RequestTimeoutError(String url) {
		this.url = url;
	}
	
	public final String getUrl() {
		return url;
	}
	
}
