/*
 * Tracks the device location without being started as a service: it is built with a Context, and
 * startGPS registers it as a listener. startGPS listens on the GPS provider, the network provider,
 * or both, and seeds the location from the last known fix. onLocationChanged keeps the newest fix,
 * which getLatitude and getLongitude read; stopGPS unregisters the listener. startGPS should run
 * before the getters, and stopGPS when updates are no longer needed.
 */
package com.syvalio.ysgbus.common;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

public class GPSTracker extends Service implements LocationListener {
    private final Context mContext;
    private boolean isGPSEnabled = false;
    private boolean isNetworkEnabled = false;
    /**
     * True when at least one provider was enabled at the last startGPS call, even if no fix exists
     * yet.
     */
    private boolean canGetLocation = false;
    private Location location;
    private double latitude;
    private double longitude;
    private LocationManager locationManager;


    /**
     * Meters the device must move before an update is delivered.
     */
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;
    /**
     * Milliseconds, which is 30 seconds between updates.
     */
    private static final long MIN_TIME_BW_UPDATES = 30000 * 1;
    public GPSTracker(Context context) {
        this.mContext = context;
    }

    @SuppressLint("MissingPermission")
    public Location startGPS() {
        try {
            locationManager = (LocationManager) mContext.getSystemService(LOCATION_SERVICE);
            if (locationManager == null) return null;
            isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (!isGPSEnabled && !isNetworkEnabled)
                canGetLocation = false;
            else{
                canGetLocation = true;
                // GPS is tried first, and its cached fix takes priority.
                if (isGPSEnabled) {
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                    Location tmp = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    if (tmp != null) {
                        location = tmp;
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                    }
                }
                // The network provider is used only when location is still null. location is a
                // field, so a fix from an earlier call also skips this branch.
                if (isNetworkEnabled && location == null) {
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                    Location tmp = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    if (tmp != null) {
                        location = tmp;
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                    }
                }
            }
        } catch (Exception e) {
            // Errors such as a SecurityException for a missing location permission are caught
            // here, and whatever fix is already held is returned.
            e.printStackTrace();
        }
        // Null when no provider is enabled and no cached fix is available.
        return location;
    }
    public void stopGPS() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    public double getLatitude() {
        // Reads from the newest fix; before any fix it returns the last stored value, which starts
        // at 0.0.
        if (location != null) {
            latitude = location.getLatitude();
        }
        return latitude;
    }
    public double getLongitude() {
        if (location != null) {
            longitude = location.getLongitude();
        }
        return longitude;
    }

    public boolean getIsCanGetLocation(){return this.canGetLocation;}

    @Override
    public void onLocationChanged(Location location) {
        // Only the Location object is replaced; the latitude and longitude fields are refreshed
        // when the getters are called.
        this.location = location;
    }

    @Override public void onStatusChanged(String s, int i, Bundle bundle) {
    }
    @Override public void onProviderEnabled(String s) {
    }
    @Override public void onProviderDisabled(String s) {
    }
    /**
     * Binding is not supported, so clients cannot bind to this service.
     */
    @Override public IBinder onBind(Intent intent) {
        return null;
    }
}
