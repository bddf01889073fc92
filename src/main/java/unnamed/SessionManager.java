package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.android.volley.Cache;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.facebook.Session;
import com.fennovo.outdoorish.model.User;
import com.fennovo.settings.Outdoorish;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * Session manager for the authentication and user related tasks.
 * 
 */
public final class SessionManager {
	/** SharedPreferences instance for the user. */
	SharedPreferences prefs;

	/** Application context. */
	private Context appContext;

	/** Cached user instance. */
	User cachedUser;

	final Gson gson;
	/**
	 * Construct a new {@link SessionManager}.
	 * 
	 * @param context
	 *            the context to use
	 */
	public SessionManager(Context context, Outdoorish settings) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		appContext = context.getApplicationContext();
		this.settings = settings;
        GsonBuilder builder = new GsonBuilder();
        builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        gson = builder.create();


		// Parses the stored user on a background thread and fills cachedUser.
		new UserLoader(this).start();
	}

	/**
	 * Logged in only when the login value is present and not empty.
	 */
	public boolean isLoggedIn() {
		return prefs.getString("outdoorish_login", null) != null
				&& !prefs.getString("outdoorish_login", "").isEmpty();
	}

	public void logout() {

		// The synchronous commit removes the login keys before the event below is posted; a failed
		// write is not retried.
		prefs.edit().remove("outdoorish_login")
				.remove("outdoorish_login_username")
				.remove("pref_user_data")
				.remove("outdoorish_login_displayname").commit();
		// The user of this session is forgotten too, so the next login's user is loaded and saved.
		cachedUser = null;

        // Creates a session when none is active, so its token information is cleared in every
        // case.
        if (Session.getActiveSession() == null) {
            Session.setActiveSession(new Session(appContext));
        }
        if (Session.getActiveSession() != null) {
            Session.getActiveSession().closeAndClearTokenInformation();
        }

    	AuthEvent authEvent = new AuthEvent();
		authEvent.loggedIn = false;
		// Marks the cache for invalidation, so the next invalidateCacheIfNeeded clears the user
		// data.
		setInvalidateCache(true);
		EventBus.getDefault().post(authEvent);

        ErrorReporter.setUserIdentifier(null);
        ErrorReporter.setUserName(null);
        ErrorReporter.log("Logged out User");
	}

	public String getDisplayName() {
		return prefs.getString("outdoorish_login_displayname", null);
	}

    /**
     * Throws when not logged in. Returns false when no user is stored.
     */
    public boolean isFavorite(String remoteId) {
		if(!isLoggedIn()) {
			// Don't allow to check favorites if not logged in
			throw new RuntimeException(
					"You need to be logged in to perform this action");
		}
		User user = loadUser();
        return (user != null) && user.doFavoritesContain(remoteId);
    }

    public boolean isRouteSaved(String remoteId) {
        if(!isLoggedIn()) {
            // Don't allow to save if not logged in
            throw new RuntimeException(
                    "You need to be logged in to perform this action");
        }
        User user = loadUser();
        return user != null && user.doRoutesContain(remoteId);
    }

	/**
	 * Getter for the current user.
	 * 
	 * @return the current user
	 */
	public User loadUser() {
		// Parses the stored JSON only while nothing is cached. Returns null when nothing is
		// stored. Callers get a new User built from the cached one.
		synchronized (this) {
			if (cachedUser == null) {
				final String userData = prefs.getString(
						"pref_user_data", null);

				if (userData == null)
					return null;
				cachedUser = gson.fromJson(userData, User.class);
			}
            return cachedUser != null ? new User(cachedUser) : null;
		}
	}

	/**
	 * Null clears only the in-memory user; the stored JSON stays. A user is stored only when its
	 * modified time is strictly later than the cached one, so an equal timestamp is ignored.
	 */
	public void saveUser(final User currentUser) {
		if (currentUser == null) {
			cachedUser = null;
		} else {
            if(cachedUser == null){
                cachedUser = loadUser();
            }
			if (cachedUser == null
					|| currentUser.getModified().after(cachedUser.getModified())) {
				prefs.edit()
						.putString("pref_user_data", gson.toJson(currentUser))
						.apply();
				cachedUser = new User(currentUser);
			}
		}
	}

	/**
	 * Valid when logged in and the stored login decrypts to a token answer with an access token.
	 */
	public boolean isSessionValid() {
		if (!isLoggedIn())
			return false;
		String login = new DesCipher().decrypt("ENCRYPTION_KEY_PLACEHOLDER", prefs.getString("outdoorish_login", null));
		if (login == null)
			return false;
		try {
			return !new JSONObject(login).optString("access_token", "").isEmpty();
		} catch (JSONException e) {
			return false;
		}
	}

	public void setInvalidateCache(boolean invalidateCache) {
		prefs.edit().putBoolean("pref_invalidate_cache", invalidateCache).apply();
	}

	public boolean getInvalidateCache(){
		return prefs.getBoolean("pref_invalidate_cache", false);
	}

	/**
	 * The flag is cleared before invalidating, so each setInvalidateCache(true) triggers one
	 * invalidation.
	 */
	public void invalidateCacheIfNeeded(final Cache cache) {
		if(getInvalidateCache()){
			setInvalidateCache(false);
			invalidateCache(cache);
		}
	}

	public void invalidateCache(final Cache cache) {
		cache.invalidate(settings.getServer() + settings.getUser("self"), true);
	}

	private final Outdoorish settings;

	private static final String logTag = null;
}
