/*
 * Reads the general JSON config and an app-specific JSON config from raw resources and merges the
 * app one over the general one. It then fills FennovoSettings section by section. Each group is
 * assigned while holding the settings monitor and followed by notifyAll, so threads blocked in its
 * getters resume as soon as their group exists. The first group (language and app name) must come
 * first, because replaceWildcards and later language lookups depend on it. Any exception ends
 * parsing: groups already published stay, and later ones stay unset.
 */
package com.fennovo.settings;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Process;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.osmdroid.util.BoundingBoxE6;

import unnamed.AnalyticsHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import unnamed.RawResources;
import unnamed.StringResourceIds;

/**
 * A named Thread subclass; the work is all in run(), which FennovoSettings invokes directly.
 */
class SettingsInitializer extends Thread {

    final FennovoSettings settings;

    public SettingsInitializer(FennovoSettings settings) {
        super(FennovoSettings.class.getSimpleName() + "-SettingsInitializer");
        this.settings = settings;
    }

    @Override
    public void run() {
        try {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setExclusionStrategies(new ExcludeRoot());
            // register BooleanSerializer as type adapter for boolean values; matching is on that
            // exact type, so the serializer covers primitive boolean fields.
            gsonBuilder.registerTypeAdapter(boolean.class, new BooleanSerializer());
            Gson gson = gsonBuilder.create();

            Resources resources = settings.mContext.getResources();
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

            // Lines are appended with no separator. This is harmless for JSON, where line breaks
            // are only whitespace between tokens.
            InputStream inputStream = settings.mContext.getResources().openRawResource(RawResources.config_general);
            BufferedReader reader =	new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder configBuilder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                configBuilder.append(line);
            }
            // The cast requires the top-level JSON value to be an object. Anything else throws
            // ClassCastException, which the outer catch handles.
            JsonObject general = (JsonObject) gson.fromJson(configBuilder.toString(), JsonElement.class);
            // The resource name comes from a string resource; for example, a configName of "alps"
            // selects the raw resource config_alps.
            String name = "config_" + resources.getString(StringResourceIds.configName);
            // getIdentifier returns 0 when no raw resource has that name. openRawResource then
            // throws Resources.NotFoundException before any field is published.
            int resId = resources.getIdentifier(name, "raw", settings.mContext.getPackageName());

            InputStream appInputStream = settings.mContext.getResources().openRawResource(resId);
            BufferedReader appReader =	new BufferedReader(new InputStreamReader(appInputStream));
            StringBuilder appConfigBuilder = new StringBuilder();
            String appLine;
            while ((appLine = appReader.readLine()) != null) {
                appConfigBuilder.append(appLine);
            }
            JsonObject appConfig = (JsonObject) gson.fromJson(appConfigBuilder.toString(), JsonElement.class);

            // Values from the app config win over the general ones. The general object itself is
            // modified and becomes the root.
            JsonObject root = FennovoSettings.merge(general, appConfig);
            JsonObject generalSection = root.get("general").getAsJsonObject();
            synchronized (settings) {
                this.settings.mAPIKey = generalSection.get("apikey").getAsString();
                // The device language is compared case-insensitively against the configured list,
                // and the first match is kept in the list's own spelling. For example, device "de"
                // with languages ["en","DE"] selects "DE".
                String language = settings.mContext.getResources().getConfiguration().locale.getLanguage();
                JsonArray languages = generalSection.get("languages").getAsJsonArray();
                for (int i=0; i<languages.size(); i++) {
                    String lang = languages.get(i).getAsString();
                    if(lang.equalsIgnoreCase(language)) {
                        this.settings.mLanguage = lang;
                        break;
                    }
                }
                // If no configured language matches the device, defaultLanguage is used instead.
                if( this.settings.mLanguage == null) {
                    this.settings.mLanguage = generalSection.get("defaultLanguage").getAsString();
                }

                this.settings.mAppname = generalSection.get("name").getAsString();
                this.settings.mMarketName = generalSection.get("marketName").getAsString();

                // notifyAll wakes every thread waiting in any getter; each one rechecks its own
                // field and goes back to waiting if that field is still unset.
                this.settings.notifyAll();
            }

            

            JsonObject framework = root.get("frameworks").getAsJsonObject();
            synchronized (settings) {
            	String trackingId = framework.get("googleAnalyticsID").getAsString();
            	settings.mAnalyticsTracker = AnalyticsHelper.getInstance(settings.mContext).newTracker(trackingId);
            	settings.notifyAll();
            }
            
            JsonObject mapSettings = root.get("map").getAsJsonObject();
            JsonObject markerSettings = mapSettings.get("marker").getAsJsonObject();
            float density = settings.mContext.getResources().getDisplayMetrics().density;
            synchronized (settings) {
                settings.mMarkerAnchor = new PointF((float)markerSettings.get("anchorPointX").getAsDouble(), (float)markerSettings.get("anchorPointY").getAsDouble());
                // The callout offset is scaled to pixels by screen density, but the anchor is not.
                // For example, offsetY -10 at density 2.0 gives -20.
                settings.mCalloutOffset = new PointF((float)markerSettings.get("offsetX").getAsDouble() * density, (float)markerSettings.get("offsetY").getAsDouble() * density);
                // replaceWildcards calls synchronized getters on this same monitor. The lock is
                // reentrant and the first group is already set, so those calls return at once.
                settings.mGeocodingURL = settings.replaceWildcards(mapSettings.get("geoCodingURL").getAsString());
                if( mapSettings.has("poiGeoCodingURL")) {
                	settings.mPOIGeocodingURL = settings.replaceWildcards(mapSettings.get("poiGeoCodingURL").getAsString());
                }

                try {
                    JsonObject filterSettings = mapSettings.get("geoStateFilter").getAsJsonObject();
                    for (Map.Entry<String, JsonElement> entry : filterSettings.entrySet()) {
                        // Only the values of the filter object are collected; its keys are
                        // ignored.
                        settings.mStateFilter.add(entry.getValue().getAsString());
                    }
                } catch (Exception e) {
                    // state filter is optional, failures are ignored
                }
            	settings.mMapSettings = new MapSettings(mapSettings);
                settings.mMBTilesURL = mapSettings.get("tileCorridorUrl").getAsString();

            	settings.notifyAll();
            }
            try {
                // Any failure reading the box, such as a missing key or a non-object value, falls
                // to the catch. There mHasBoundingBox is cleared so getBoundingBoxE6 stops waiting
                // and returns null.
                JsonObject boundingBoxJson = mapSettings.get("boundingBox").getAsJsonObject();
                synchronized (settings) {
                    // BoundingBoxE6 takes its edges in the order north, east, south, west.
                    settings.mBoundingBoxE6 = new BoundingBoxE6(boundingBoxJson.get("north").getAsDouble(), boundingBoxJson.get("east").getAsDouble(), boundingBoxJson.get("south").getAsDouble(), boundingBoxJson.get("west").getAsDouble());
                    settings.notifyAll();
                }
            } catch (Exception e) {
                synchronized (settings) {
                    settings.mHasBoundingBox = false;
                    settings.notifyAll();
                }
            }

            JsonObject poiSettings = root.get("poi").getAsJsonObject();
            // Assigned without a notifyAll of its own. Threads waiting in getResource see the
            // value when the next notifyAll, after the sidebar settings, wakes them.
            settings.mPOISettings = new POISettings(poiSettings, settings);

            JsonObject styleSettings = root.get("style").getAsJsonObject();
            JsonObject tableViewSettings = styleSettings.get("tableViews").getAsJsonObject();
            JsonObject sideBarSettings = tableViewSettings.get("sidebar").getAsJsonObject();
            synchronized (settings) {
                settings.mSidebarTableViewSettings = new SidebarTableViewSettings(sideBarSettings);
                settings.notifyAll();
            }

            JsonObject notificationSettings = styleSettings.get("notifications").getAsJsonObject();


            // All four notification styles are built outside the lock. A missing or non-object
            // entry throws here and stops every later section.
            NotificationSettings success = new NotificationSettings(notificationSettings.get("success").getAsJsonObject(), settings.mContext, "success");
            NotificationSettings message = new NotificationSettings(notificationSettings.get("message").getAsJsonObject(), settings.mContext, "message");
            NotificationSettings warning = new NotificationSettings(notificationSettings.get("warning").getAsJsonObject(), settings.mContext, "warning");
            NotificationSettings error = new NotificationSettings(notificationSettings.get("error").getAsJsonObject(), settings.mContext, "error");

            synchronized (settings) {
                this.settings.mNotificationSettings = new HashMap<String, NotificationSettings>();
                this.settings.mNotificationSettings.put("success",success);
                this.settings.mNotificationSettings.put("message",message);
                this.settings.mNotificationSettings.put("warning",warning);
                this.settings.mNotificationSettings.put("error", error);

                settings.notifyAll();
            }

            JsonObject poiList = tableViewSettings.get("poi").getAsJsonObject();
            synchronized (settings) {
                settings.mPOIListSettings = new POIListSettings(poiList, settings.mContext);
                settings.notifyAll();
            }

            JsonObject mainSettings = root.get("main").getAsJsonObject();
            JsonObject sidebarSettings = mainSettings.get("points").getAsJsonObject();
            JsonArray mainPoints = sidebarSettings.get("mainPoints").getAsJsonArray();
            JsonArray subPoints = sidebarSettings.get("subPoints").getAsJsonArray();
            synchronized (settings) {
                // The arrays are sized to the configured counts. An item whose construction throws
                // is skipped, leaving null at its index, so the array length still equals the
                // config count.
                this.settings.mMainPoints = new SidebarMenuItem[mainPoints.size()];
                for (int i=0; i<mainPoints.size(); i++) {
                    try {
                        this.settings.mMainPoints[i] = new SidebarMenuItem(mainPoints.get(i).getAsJsonObject(), this.settings, true);
                    } catch(Exception e) { };
                }
                this.settings.mSubPoints = new SidebarMenuItem[subPoints.size()];
                for (int i=0, s=subPoints.size(); i<s; i++){
                    try{
                        this.settings.mSubPoints[i] = new SidebarMenuItem(subPoints.get(i).getAsJsonObject(), this.settings, false);
                    } catch(Exception e) { };
                }
                settings.notifyAll();
            }


            JsonObject routesSettings = root.get("routes").getAsJsonObject();
            JsonObject designSettings = routesSettings.get("design").getAsJsonObject();

            synchronized (settings) {
                // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB"; for example,
                // "#FF0000" gives opaque red, 0xFFFF0000. An unparsable value throws
                // IllegalArgumentException, which reaches the outer catch with the route fields
                // still unset.
                this.settings.mRouteWidth = (float)designSettings.get("lineWidth").getAsDouble();
                this.settings.mRouteColor = Color.parseColor(designSettings.get("lineColor").getAsString());
                this.settings.mRouteURL = routesSettings.get("elevationURL").getAsString();

                settings.notifyAll();
            }

            JsonObject elevationProfileSettings = routesSettings.get("elevationProfile").getAsJsonObject();
            synchronized (settings) {
                this.settings.mElevationProfileSettings = new TSElevationProfileSettings(elevationProfileSettings, settings.mContext, settings);
                settings.notifyAll();
            }

            JsonObject socialSettings = root.get("social").getAsJsonObject();
            JsonObject poiShareText = null;
            // poiShareText is optional; if it is missing or not an object, the failure is ignored
            // and mShareText is not assigned.
            try {
                poiShareText = socialSettings.get("poiShareText").getAsJsonObject();
            } catch(Exception e) {};

            synchronized (settings) {
                if(poiShareText != null) {
                    // The text is chosen by the selected language key; for example, language "de"
                    // reads poiShareText.de before the wildcards are replaced.
                    settings.mShareText = poiShareText.get(settings.getLanguage()).getAsString();
                    if (settings.mShareText == null) {
                        settings.mShareText = "";
                    }

                    settings.mShareText = settings.replaceWildcards(settings.mShareText);
                }

                settings.mRouteShareText = socialSettings.get("routeShareText").getAsJsonObject().get(settings.getLanguage()).getAsString();
                if (settings.mRouteShareText == null) {
                    settings.mRouteShareText = "";
                }
                settings.mRouteShareText = settings.replaceWildcards(settings.mRouteShareText);
                settings.notifyAll();
            }

            // Optional sections are deserialized by Gson into typed classes only when present. Of
            // these, only myTour is assigned under the lock with a notifyAll.
            if( root.has("myTour") ) {
                synchronized (settings) {
                    settings.mMyTourSettings = gson.fromJson(root.get("myTour"), MyTourSettings.class);
                    settings.notifyAll();
                }
            }
            if( root.has("style") ) {
                JsonElement style = root.get("style");
                if(style.getAsJsonObject().has("login")) {
                    settings.mStyleLogin = gson.fromJson(style.getAsJsonObject().get("login"), StyleLogin.class);
                    // Each parsed section is also registered under its config path so the loop
                    // below can reach it.
                    settings.mLoadedSettings.put("style/login", settings.mStyleLogin);
                }
            }
            if( root.has("routes") ) {
                settings.mRoutes = gson.fromJson(root.get("routes"), Routes.class);
                settings.mLoadedSettings.put("routes", settings.mRoutes);
            }
            if( root.has("general") ) {
                settings.mGeneral = gson.fromJson(root.get("general"), General.class);
                settings.mLoadedSettings.put("general", settings.mGeneral);
            }
            if( root.has("login") ) {
                settings.mLogin = gson.fromJson(root.get("login"), Login.class);
                settings.mLoadedSettings.put("login", settings.mLogin);
            }
            if( root.has("outdoorish") ) {
                settings.mOutdoorish = gson.fromJson(root.get("outdoorish"), Outdoorish.class);
                settings.mLoadedSettings.put("outdoorish", settings.mOutdoorish);
            }
            if( root.has("routing") ) {
                settings.mRouting = gson.fromJson(root.get("routing"), Routing.class);
                settings.mLoadedSettings.put("routing", settings.mRouting);
            }
            if( root.has("tracking") ) {
                settings.mTracking = gson.fromJson(root.get("tracking"), Tracking.class);
                settings.mLoadedSettings.put("tracking", settings.mTracking);
            }

            // Runs once all sections exist, giving each loaded section a reference to the settings
            // object.
            for(Setting setting: settings.mLoadedSettings.values()){
                setting.setRoot(settings);
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(FennovoSettings.TAG, e.toString());
        }
    }
}
