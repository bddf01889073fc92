/*
 * Shares one LocationManager subscription among all screens that need fixes, counting started
 * clients so that GPS and network updates run only while the count is above zero. The first
 * onStart seeds the current fix with the newest last known fix and posts it to observers. After
 * that, every fix from either provider replaces it and is pushed through Observable. All callbacks
 * arrive on the main looper, so the fields are read and written on the main thread.
 */
package com.fennovo.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Observable;

/**
 * Shared source of location fixes for the app, built on LocationManager. Every client that calls
 * onStart must call onStop; updates run while at least one client is started. Observers are
 * notified on the main thread for each new fix.
 */
public class FusedLocationHelper extends Observable implements LocationListener {
    private static FusedLocationHelper instance;
    private final LocationManager locationManager;
    private Location currentLocation;
    private boolean highAccuracy;
    private int clients;

    private FusedLocationHelper(Context context) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized FusedLocationHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so that the process-wide instance holds on to no
            // screen's context.
            instance = new FusedLocationHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * High accuracy asks for a fix every second, otherwise every ten seconds. It takes effect at
     * the next request of updates.
     */
    public void setHighAccuracy(boolean highAccuracy) {
        this.highAccuracy = highAccuracy;
    }

    public void onStart(Context context) {
        clients++;
        // Only the change from zero to one client requests updates, so a later setHighAccuracy
        // call does not change a subscription that is already running.
        if (clients == 1) {
            requestUpdates();
        }
    }

    public void onStop(Context context) {
        // The guard keeps an unmatched onStop from driving the count below zero.
        if (clients > 0 && --clients == 0) {
            locationManager.removeUpdates(this);
        }
    }

    private void requestUpdates() {
        long interval = highAccuracy ? 1000 : 10000;
        final Location previous = currentLocation;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            // Providers the device does not have are skipped.
            if (!locationManager.getAllProviders().contains(provider)) {
                continue;
            }
            try {
                Location last = locationManager.getLastKnownLocation(provider);
                // Keeps whichever of the GPS and network last known fixes is newer; for example, a
                // network fix newer than the GPS one wins.
                if (last != null && (currentLocation == null || last.getTime() > currentLocation.getTime())) {
                    currentLocation = last;
                }
                // A minimum distance of 0 means updates are limited by time only, and the main
                // looper delivers them on the main thread.
                locationManager.requestLocationUpdates(provider, interval, 0, this, Looper.getMainLooper());
            } catch (SecurityException e) {
                // No location permission: no fixes.
            }
        }
        if (currentLocation != previous) {
            // A newer last known fix is handed on as a fix once the starting client observes.
            final Location last = currentLocation;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // The check drops the posted fix if a real fix already replaced it before the
                    // post ran.
                    if (currentLocation == last) {
                        onLocationChanged(last);
                    }
                }
            });
        }
    }

    /**
     * The newest fix, or null before the first one.
     */
    public Location getCurrentLocation() {
        return currentLocation;
    }

    public boolean isLocationAvailable() {
        return currentLocation != null;
    }

    @Override
    public void onLocationChanged(Location location) {
        currentLocation = location;
        // setChanged is needed, otherwise Observable.notifyObservers notifies nobody.
        setChanged();
        notifyObservers(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
