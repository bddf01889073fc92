/*
 * Holds the app's configuration values parsed from JSON raw resources, as one shared instance
 * created by getInstance. The constructor runs SettingsInitializer, which writes the
 * package-private fields in groups. Each group is written while holding this object's monitor and
 * ends with notifyAll. Most getters are synchronized and wait() until their field leaves its unset
 * value, so they block until the initializer has published that group. The remaining getters
 * return the field directly and may give null. The static merge overlays one JSON tree onto
 * another and is used to combine the general and app-specific configs.
 */
package com.fennovo.settings;

import android.content.Context;
import android.graphics.PointF;
import android.preference.PreferenceManager;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.osmdroid.util.BoundingBoxE6;

import unnamed.AnalyticsTracker;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class FennovoSettings extends SettingsProvider {

    static final String TAG = FennovoSettings.class.getSimpleName();

    String mAPIKey = null;
    String mLanguage = null;
    String mAppname = null;
    String mMarketName = null;
    PointF mMarkerAnchor = null;
    PointF mCalloutOffset = null;
    String mGeocodingURL = null;
    String mPOIGeocodingURL = null;
    SidebarMenuItem[] mMainPoints = null;
    SidebarMenuItem[] mSubPoints = null;
    /**
     * Integer.MIN_VALUE marks the route color as not yet loaded, and getRouteColor keeps waiting
     * while the field still holds it.
     */
    int mRouteColor = Integer.MIN_VALUE;
    /**
     * Float.MIN_VALUE is the smallest positive float, not a negative one; here it only marks the
     * width as unloaded, and getRouteThickness waits while the field holds it.
     */
    float mRouteWidth = Float.MIN_VALUE;

    Context mContext;
    HashMap<String, NotificationSettings> mNotificationSettings;
    POISettings mPOISettings;
    String mRouteURL;
    List<String> mStateFilter;

    MapSettings mMapSettings;

    String mShareText;
    String mRouteShareText;
    POIListSettings mPOIListSettings = null;
    /**
     * Starts true so getBoundingBoxE6 waits for a box. The initializer sets it false when the
     * config has no usable box, which ends that wait with a null result.
     */
    boolean mHasBoundingBox = true;

    BoundingBoxE6 mBoundingBoxE6;

    String mMBTilesURL = null;
    TSElevationProfileSettings mElevationProfileSettings;
    SidebarTableViewSettings mSidebarTableViewSettings;
    AnalyticsTracker mAnalyticsTracker;

    MyTourSettings mMyTourSettings;
    Routes mRoutes;
    General mGeneral;
    StyleLogin mStyleLogin;

    Login mLogin;


    Outdoorish mOutdoorish;

    Routing mRouting;

    Tracking mTracking;

    /**
     * Typed sections parsed by Gson, keyed by their config path, such as "routes" or
     * "style/login". The initializer calls setRoot on each one once all of them are parsed.
     */
    HashMap<String,Setting> mLoadedSettings = new HashMap<String,Setting>();

    private static FennovoSettings mSettings;
    /**
     * Synchronized on the class, so two first callers cannot both construct an instance. Only the
     * first caller's context is used; later context arguments are ignored.
     */
    public static synchronized FennovoSettings getInstance(Context context) {
        if (mSettings == null) {
            new FennovoSettings(context);
        }
        return mSettings;
    }

    /**
     * Keeps the application context rather than the caller's, so the long-lived instance does not
     * pin an Activity. run() is called directly instead of start(), so parsing happens on the
     * calling thread before the constructor returns, and mSettings is assigned only afterwards.
     */
    private FennovoSettings(Context context) {
        mContext = context.getApplicationContext();
        new SettingsInitializer(this).run();
        mSettings = this;
    }

    @Override
	public Context getApplicationContext() {
        return mContext;
    }

    @Override
    public synchronized String getAPIKey() {
        // Every waiting getter uses this pattern. wait() releases the monitor until some notifyAll
        // from the initializer, and the loop rechecks because a wake-up may come from a different
        // group being published. An interrupt is printed and the wait resumes, so interruption
        // does not end it. There is no timeout, so a value the initializer never reached keeps the
        // caller waiting.
        while (mAPIKey == null) {
            try {
                wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return mAPIKey;
    }

    @Override
    public synchronized String getLanguage() {
        while (mLanguage == null) {
            try {
                wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return mLanguage;
    }

    public synchronized String getAppname() {
        while (mAppname == null) {
            try {
                wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return mAppname;
    }

    public synchronized String getMarketName() {
        while (mMarketName == null) {
            try {
                wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return mMarketName;
    }

    /**
     * Builds a new Locale from the selected language code on each call; for example, "de" gives a
     * German locale with no country part.
     */
    public synchronized Locale getLocale() {
    	while (mLanguage == null) {
    		try {
    			wait();
    		} catch (InterruptedException e) {
    			e.printStackTrace();
    		}
    	}
    	return new Locale(mLanguage);
    }

    @Override
    public synchronized PointF getMarkerAnchor() {
        while (mMarkerAnchor == null) {
            try {
                wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return mMarkerAnchor;
    }

    @Override
	public synchronized PointF getCalloutOffset() {
        while (mCalloutOffset == null) {
            try {
                wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return mCalloutOffset;
    }

    @Override
    public synchronized String getGeocoderURL() {
        while (mGeocodingURL == null) {
            try {
                wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return mGeocodingURL;
    }

    /**
     * Does not wait. It returns null before the map group is loaded, and it stays null when the
     * config has no poiGeoCodingURL.
     */
    public String getPOIGeocoderURL() {
        return mPOIGeocodingURL;
    }

    public synchronized SidebarMenuItem[] getMainPoints() {
        while (mMainPoints == null) {
            try {
                wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return mMainPoints;
    }

    public synchronized SidebarMenuItem[] getSubPoints() {
        while (mSubPoints == null) {
            try {
                wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return mSubPoints;
    }

    public synchronized SidebarTableViewSettings getSidebarTableViewSettings() {
        while (mSidebarTableViewSettings == null) {
            try {
                wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return mSidebarTableViewSettings;
    }

    @Override
    public synchronized int getRouteColor() {
        while (mRouteColor == Integer.MIN_VALUE) {
            try {
                wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return mRouteColor;
    }

    @Override
	public synchronized float getRouteThickness() {
        while (mRouteWidth == Float.MIN_VALUE) {
            try {
                wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return mRouteWidth;
    }

    public synchronized MapSettings getMapSettings() {
        while (mMapSettings == null) {
            try {
                wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return mMapSettings;
    }

    /**
     * Keys are "success", "message", "warning" and "error"; any other name returns null. The map
     * is installed only after all four entries are built, so a waiter never sees a partial map.
     */
    public synchronized NotificationSettings getNotificationSettings(String name) {
        while (mNotificationSettings == null) {
            try {
                wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return this.mNotificationSettings.get(name);
    }

    /**
     * Waits for the POI section and then delegates the lookup to POISettings.get.
     */
    public synchronized POIResource getResource(String resourceName) {
        while (mPOISettings ==null) {
            try {
                wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return this.mPOISettings.get(resourceName);
    }

    public synchronized POIListSettings getPOIListSettings() {
        while (mPOIListSettings == null) {
            try {
                wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return mPOIListSettings;
    }

    @Override
	public synchronized TSElevationProfileSettings getElevationProfileSettings() {
        while (mElevationProfileSettings == null) {
            try {
                wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return mElevationProfileSettings;
    }

    public synchronized String getShareText() {
        while(mShareText == null) {
            try {
                wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return mShareText;
    }

    public synchronized String getRouteShareText() {
        while(mRouteShareText == null) {
            try {
                wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return mRouteShareText;
    }

    /**
     * Does not wait; it returns whatever list the field holds at the time, which is null if none
     * was assigned.
     */
    public synchronized List<String> getStateFilter() {
        return mStateFilter;
    }

    /**
     * Waits only while a box is still expected. Once the initializer clears mHasBoundingBox the
     * loop ends and null is returned.
     */
    public synchronized BoundingBoxE6 getBoundingBoxE6() {
        while(mBoundingBoxE6 == null && mHasBoundingBox) {
            try {
                wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return mBoundingBoxE6;
    }
    @Override
	public Unit getCurrentUnit() {
        // Reads the user preference "pref_disunit", which defaults to "meter", and compares it
        // ignoring case. So "Meter" gives Meter, while any other stored value gives Feet.
        if(PreferenceManager.getDefaultSharedPreferences(mContext).getString("pref_disunit", "meter").equalsIgnoreCase("meter")) {
            return Unit.Meter;
        }
        return Unit.Feet;
    }

    @Override
	public synchronized String getMBTilesURL() {
        while(mMBTilesURL == null) {
            try {
                wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return mMBTilesURL;
    }

    /**
     * This plain getter and the ones below it do not wait. They return null when the matching
     * section is absent from the config, or when called before the initializer has set it.
     */
    public MyTourSettings getMyTourSettings() {
        return mMyTourSettings;
    }

    @Override
	public String getRouteUrl() {
    	return mRouteURL;
    }
    public StyleLogin getStyleLogin() {
        return mStyleLogin;
    }
    public General getGeneral() {
        return mGeneral;
    }
    public Login getLogin() {
        return mLogin;
    }
    public Outdoorish getOutdoorish() {
        return mOutdoorish;
    }
    public Routing getRouting() {
        return mRouting;
    }
    public Tracking getTracking() {
        return mTracking;
    }
    public AnalyticsTracker getAnalyticsTracker() {
        return mAnalyticsTracker;
    }
    public POISettings getPOISettings() {
        return mPOISettings;
    }
    public Routes getRoutes() {
        return mRoutes;
    }
    /**
     * getLanguage and getAppname block until the first config group is loaded. Both [lang] and
     * [language] become the selected language, and [version] is always "1.0". For example,
     * "[appname] [version] ([lang])" with name "Trails" and language "de" gives "Trails 1.0 (de)".
     */
    public String replaceWildcards(String input) {
        return input.replace("[lang]", getLanguage())
                .replace("[version]", "1.0")
                .replace("[appname]", getAppname())
                .replace("[language]", getLanguage());
    }

    /**
     * Deep-merges updateNode into mainNode in place and returns mainNode. For example, main
     * {"a":{"x":1,"y":2},"b":3} merged with update {"a":{"y":5},"c":4} gives
     * {"a":{"x":1,"y":5},"b":3,"c":4}.
     */
    public static JsonObject merge( JsonObject mainNode, JsonObject updateNode) {

        for (Map.Entry<String, JsonElement> entry : updateNode.entrySet()) {

            String fieldName = entry.getKey();
            JsonElement jsonNode = mainNode.get(fieldName);
            // if field exists and is an embedded object
            if( jsonNode != null && jsonNode.isJsonObject()) {
                // When the main value at this key is an object, the update value is also read as
                // an object. Both sides must therefore hold objects here, or getAsJsonObject
                // throws IllegalStateException.
                merge( jsonNode.getAsJsonObject(), updateNode.get(fieldName).getAsJsonObject());
            }
            else {
                // mainNode was already dereferenced above, so this test always passes. Any key
                // that is new, or whose main value is not an object, is overwritten; arrays are
                // replaced whole rather than merged.
                if( mainNode instanceof JsonObject) {
                    // Overwrite field
                    JsonElement value = updateNode.get(fieldName);
                    mainNode.add(fieldName, value);
                }
            }
        }

        return mainNode;
    }

}
