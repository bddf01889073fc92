/*
 * Background thread that parses the stored user JSON into the session's cached user, then wakes
 * any threads waiting on the session.
 */
package unnamed;

import com.fennovo.outdoorish.model.User;

final class UserLoader extends Thread {
	final SessionManager session;

	UserLoader(SessionManager session) {
		this.session = session;
	}

	/** {@inheritDoc} */
	@Override
	public final void run() {
		String userData = session.prefs.getString("pref_user_data", null);
		
		// Leaves the cached user untouched when no user data is stored.
		if(userData != null) {
			synchronized (session) {
				session.cachedUser = session.gson.fromJson(userData, User.class);
				session.notifyAll();				
			}
		}
	}
}
