/*
 * Sets up the services that activities and fragments share, and builds them all in onCreate: a
 * Volley request queue, a task executor, the settings, an optional tour task queue and a list of
 * point-of-interest actions. The getters return these fields, so they are only filled once
 * onCreate has run, and getTourTaskQueue can still return null afterwards. A user who is already
 * logged in gets a fresh profile request at startup, and refreshToken sends its request on the
 * same queue. onTrimMemory empties four in-memory caches once the UI is hidden.
 */
package com.fennovo;

import android.app.ActivityManager;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.fennovo.outdoorish.model.User;
import com.fennovo.outdoorish.tape.FennovoTask;
import com.fennovo.settings.FennovoSettings;
import com.google.gson.GsonBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.tape.TaskQueue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.BitmapCacheAdapter;
import unnamed.BitmapCacheManager;
import unnamed.ClusterCache;
import unnamed.CrashReportingHandler;
import unnamed.ErrorMessages;
import unnamed.ErrorReporter;
import unnamed.GpxDownloadAction;
import unnamed.LogErrorListener;
import unnamed.LoginErrorListener;
import unnamed.LoginSuccessListener;
import unnamed.NoOpResponseListener;
import unnamed.PointOfInterestAction;
import unnamed.PointOfInterestCache;
import unnamed.RefreshTokenRequest;
import unnamed.RouteCache;
import unnamed.SecureHurlStack;
import unnamed.SessionManager;
import unnamed.TaskExecutor;
import unnamed.OutdoorishTaskQueue;
import unnamed.UserRequest;

public class FennovoApplication extends Application {
    private RequestQueue requestQueue;
    private TaskExecutor taskExecutor;
    private FennovoSettings settings;
    private TaskQueue<FennovoTask> tourTaskQueue;
    private List<PointOfInterestAction> modules;

    public static FennovoSettings getSettings(FennovoApplication app) {
        return app.settings;
    }

    /**
     * Builds a token refresh request from the values stored in the default shared preferences. If
     * one is built, it is queued on the application's request queue, and its outcome goes to the
     * two listeners passed here. If none can be built, the problem is reported and the session is
     * logged out.
     */
    public static void refreshToken(FennovoApplication app, final SessionManager sessionManager) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        RefreshTokenRequest request = RefreshTokenRequest.createFromStored(
                new NoOpResponseListener(app),
                new LogErrorListener(app),
                app.getResources(),
                app.settings.getOutdoorish(),
                prefs
        );
        // A null request means there is no usable stored token. An absent or empty
        // "outdoorish_login" entry gives the reason "Empty Token", and any other stored value
        // gives "Invalid Token".
        if (request == null) {
            String reason;
            if (prefs.getString("outdoorish_login", "").isEmpty()) {
                reason = "Empty Token";
            } else {
                reason = "Invalid Token";
            }
            ErrorMessages.reportError(new Exception("Tried to refresh token with invalid access_token Reason: " + reason));
            sessionManager.logout();
        } else {
            app.requestQueue.add(request);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Error reporting is initialised before custom keys are set on it. maxMemory is the heap
        // limit in bytes, and the two memory classes are reported in megabytes.
        ErrorReporter.init(this);
        ErrorReporter.setCustomKey("maxMemory", Runtime.getRuntime().maxMemory());
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ErrorReporter.setCustomKey("memoryClass", am.getMemoryClass());
        ErrorReporter.setCustomKey("largeMemoryClass", am.getLargeMemoryClass());

        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new CrashReportingHandler(this, defaultHandler));

        BitmapCacheManager cacheManager = BitmapCacheManager.getInstance(this);
        // Picasso accepts a singleton only once per process, and only before its first use, so
        // this belongs at application start. Its memory cache is an adapter over the bitmap cache
        // manager.
        Picasso.setSingletonInstance(new Picasso.Builder(this)
                .memoryCache(new BitmapCacheAdapter(this, cacheManager))
                .build());

        requestQueue = Volley.newRequestQueue(this, new SecureHurlStack(this));
        // The argument is twice the core count, with a floor of four: 1 or 2 cores give 4, 4 cores
        // give 8 and 8 cores give 16.
        taskExecutor = new TaskExecutor(Math.max(4, 2 * Runtime.getRuntime().availableProcessors()));
        settings = FennovoSettings.getInstance(this);
        SessionManager sessionManager = new SessionManager(this, settings.getOutdoorish());
        // The profile refresh runs only when a session exists and Fennovo login is enabled. The
        // elapsedRealtime timestamp is taken before the request is queued and is handed to the
        // success listener.
        if (sessionManager.isLoggedIn() && settings.getLogin().isFennovoLoginEnabled()) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            long timeStamp = SystemClock.elapsedRealtime();
            User user = sessionManager.loadUser();
            if (user != null) {
                ErrorReporter.setUserIdentifier(user.getUsername());
                ErrorReporter.setUserName(user.getDisplayname());
            }
            sessionManager.invalidateCache(requestQueue.getCache());
            UserRequest userRequest = new UserRequest("self", settings,
                    new LoginSuccessListener(this, sessionManager, timeStamp),
                    new LoginErrorListener(this, sessionManager),
                    this, prefs);
            requestQueue.add(userRequest);
        }

        // tourTaskQueue stays null when Fennovo login is disabled, and getTourTaskQueue then
        // returns null.
        if (settings.getLogin().isFennovoLoginEnabled()) {
            // The tasks are serialised with a Gson instance that reads and writes only fields
            // annotated with @Expose.
            tourTaskQueue = OutdoorishTaskQueue.create(this,
                    new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create());
        }

        modules = new ArrayList<>();
        modules.add(new GpxDownloadAction(settings));
    }

    public final RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public final TaskExecutor getTaskExecutor() {
        return taskExecutor;
    }

    public final FennovoSettings getSettings() {
        return settings;
    }

    public final TaskQueue<FennovoTask> getTourTaskQueue() {
        return tourTaskQueue;
    }

    public final List<PointOfInterestAction> getModules() {
        // Returns a read-only view of the list: callers cannot add or remove actions, but the view
        // follows the list itself.
        return Collections.unmodifiableList(modules);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // TRIM_MEMORY_UI_HIDDEN is 20, and the background levels (40, 60, 80) are higher, so those
        // levels clear the caches. The running levels (5, 10, 15) leave them as they are.
        if (level >= TRIM_MEMORY_UI_HIDDEN) {
            BitmapCacheManager.getInstance(this).memoryCache.evictAll();
            PointOfInterestCache.getInstance(this).cache.evictAll();
            ClusterCache.getInstance(this).cache.evictAll();
            RouteCache.getInstance(this).cache.evictAll();
        }
    }
}
