package me.yokeyword.sample;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import me.yokeyword.sample.config.Constants;
import standin.BillingStore;
import standin.MeetingsServer;

/**
 * The host's part before Android creates App: the billing store stand-in answers the billing
 * library's bind intent, and Constants.baseUrl points at the meetings server stand-in.
 */
public class TestApp extends App {
    public static BillingStore store;
    static MeetingsServer server;

    @Override
    public void onCreate() {
        try {
            store = new BillingStore();
            if (server == null) {
                server = new MeetingsServer(Constants.authToken);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        Constants.baseUrl = server.baseUrl();
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", BillingStore.class.getName()), store);
        super.onCreate();
    }
}
