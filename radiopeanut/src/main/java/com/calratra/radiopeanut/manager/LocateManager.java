/*
 * Requests one fix from the first enabled provider and turns it into the shared City through a
 * two-thread hand-off. startLocateNow registers this object as the listener on the main looper.
 * onLocationChanged then geocodes on a worker thread and stores and announces the result back on
 * the main thread. destroy cancels a request that is still pending.
 */
package com.calratra.radiopeanut.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.calratra.radiopeanut.base.BaseApp;
import com.calratra.radiopeanut.mvp.modle.City;

import java.util.List;
import java.util.Locale;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.utils.TinyPref;

/**
 * Locates the device once on request with the system location service. A fix is kept as the
 * current City, marked in TinyPref "is_located", and announced on the event bus under tag "1".
 * Callers hold the location permission before they ask.
 */
public class LocateManager implements LocationListener {

    private static final LocateManager INSTANCE = new LocateManager();

    /**
     * Null until the first fix is stored, and replaced whole by each later fix.
     */
    private City city;
    private LocationManager locationManager;

    public static LocateManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns null if called before any fix has arrived.
     */
    public City getCity() {
        return city;
    }

    @SuppressLint("MissingPermission")
    public void startLocateNow() {
        Context context = BaseApp.getInstance();
        // Kept in a field so that destroy can remove this listener later.
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return;
        }
        try {
            // The network provider is tried before GPS, and only the first enabled one is used. If
            // neither is enabled, nothing is requested and no event is ever posted.
            for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
                if (locationManager.isProviderEnabled(provider)) {
                    // Passing the main looper makes the callbacks run on the main thread,
                    // whichever thread called this method.
                    locationManager.requestSingleUpdate(provider, this, Looper.getMainLooper());
                    return;
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Setting the field to null makes a second call do nothing.
     */
    public void destroy() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager = null;
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // The geocoder may ask the network, so the city's name is found off the main thread; the
        // fix is kept and announced back on it.
        new Thread(() -> {
            String name = cityName(location.getLatitude(), location.getLongitude());
            new Handler(Looper.getMainLooper()).post(() -> {
                City fix = new City();
                fix.lat = location.getLatitude();
                fix.lng = location.getLongitude();
                fix.location.city = name;
                city = fix;
                TinyPref.getInstance().putBoolean("is_located", true);
                EventBusManager.getInstance().post("located", "1");
            });
        }).start();
    }

    private String cityName(double lat, double lng) {
        try {
            // Only one result is asked for, and only its locality is read.
            List<Address> addresses = new Geocoder(BaseApp.getInstance(), Locale.getDefault()).getFromLocation(lat, lng, 1);
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getLocality() != null) {
                return addresses.get(0).getLocality();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // No address, no locality or a geocoder error gives an empty name. The fix is still stored
        // and announced with that empty name.
        return "";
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
