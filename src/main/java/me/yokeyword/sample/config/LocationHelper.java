/*
 * getCurrentLocation checks which providers are enabled and tries the network provider, then GPS.
 * For each provider it tries, it registers this object for updates before asking for that
 * provider's last known fix. The locationManager field is set on every call and read by
 * onLocationChanged. A missing location permission surfaces as SecurityException, caught per
 * provider, so the method returns null instead of failing.
 */
package me.yokeyword.sample.config;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.Toast;

import es.dmoral.toasty.Toasty;

/**
 * Returns a provider's last known fix, trying network before GPS, or null. The updates
 * registered here stop at their first fix.
 */
public class LocationHelper implements LocationListener {

    private LocationManager locationManager;

    public Location getCurrentLocation(Context context){

        Location location = null;

        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        Boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // With both providers off, the user sees a toast and the method falls through to return
        // null without registering anything.
        if (isGPSEnabled == false && isNetworkEnabled == false) {
            Toast.makeText(context, "No Service Provider Available", Toast.LENGTH_SHORT).show();
        } else {
            if (isNetworkEnabled) {
                try {
                    // Updates come at most every 1000 ms and after 5 m of movement. The
                    // registration stays in place even when a last fix is returned.
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 5, this);
                    if (locationManager != null) {
                        location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    }

                    if (location != null) {
                        return location;
                    }
                } catch (SecurityException e){
                    location = null;
                }
            }
            if (isGPSEnabled) {
                if (location == null) {
                    Toasty.normal(context, "GPS Not Activated?", Toast.LENGTH_SHORT);
                    try {
                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                                1000, 5, this);
                        if (locationManager != null) {
                            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                        }

                        if (location != null) {
                            return location;
                        }
                    } catch (SecurityException e){
                        // location permission not granted
                    }
                }
            }
        }
        return null;
     }

    @Override
    public void onLocationChanged(Location location) {
        // Unregisters from both providers at once, since the same listener was passed for each.
        locationManager.removeUpdates(this);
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
