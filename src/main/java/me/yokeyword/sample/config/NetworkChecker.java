/*
 * A single shared instance reports whether the active network is available and connected.
 * getInstance must be called before isConnected, because it stores the application context that
 * isConnected uses to reach ConnectivityManager.
 */
package me.yokeyword.sample.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class NetworkChecker {

    /*
     * Application context, refreshed on each getInstance call
     */
    static Context appContext;
    ConnectivityManager connectivityManager;

    /*
     * Create the instance
     */
    private static NetworkChecker instance = new NetworkChecker();

    /*
     * Making it a static manager
     */
    public static NetworkChecker getInstance(Context context) {
        appContext = context.getApplicationContext();
        return instance;
    }

    // Flag
    boolean connected = false;

    public boolean isConnected() {

        try {
            connectivityManager = (ConnectivityManager)
                    appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // No active network gives false rather than an exception.
            connected = networkInfo != null && networkInfo.isAvailable() &&
                    networkInfo.isConnected();
            return connected;

        } catch (Exception e) {
            System.out.println("CheckConnectivity Exception: " + e.getMessage());
            Log.v("connectivity", e.toString());
            // On any exception the previous result is returned, which is false until a check
            // succeeds.
            return connected;
        }

    }
}
