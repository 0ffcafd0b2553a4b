package me.yokeyword.sample;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import c.b.a.a.a.h;
import c.b.a.a.a.i;

import e.a.a.e_2;

import f.a.a.a_2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.yokeyword.sample.config.AppUtils;
import me.yokeyword.sample.config.Constants;

/**
 * Android runs an Application's onCreate once per process, before any activity is created, so
 * billing setup here starts before First or FragmentsActivity run.
 */
public class App extends Application {
    Context appContext;
    c.b.a.a.a.c_2 billing;


    @Override
    public void onCreate() {
        super.onCreate();
        // This must be assigned before setupBilling, whose callbacks read appContext for
        // preferences and AppUtils.
        appContext = this;

        a_2.a_3 builder = a_2.c();
        builder.a(2);
        builder.a(false);
        // The handler only logs the exception's text and never rethrows it.
        builder.a(new f.a.a.r.a_2() {
            @Override
            public void a(Exception exception) {
                Log.d("App", "onException: " + exception.toString());
            }
        });
        builder.a();
        

        com.google.android.gms.ads.i.a(this, new com.google.android.gms.ads.s.c_2() {
            @Override
            public void a(com.google.android.gms.ads.s.b_2 status) {
                Log.d("App", "onInitializationComplete: " + status.toString());
            }
        });
        setupBilling();
    }

    public void setupBilling () {
        billing = new c.b.a.a.a.c_2(this, "YOUR_GOOGLE_PLAY_LICENSE_KEY", Constants.placeholder, new c.b.a.a.a.c_2.c_3() {
            @Override
            public void a() {
                e_2.d(appContext, "Your purchases have been restored");
                List<String> managedProductsOwned = billing.e();
                for (String productOwned : managedProductsOwned)
                    Log.d("App", "Owned Managed Product: " + productOwned);

                List<String> productsOwned = billing.f();
                for (String productOwned : productsOwned) {
                    // Only the product id "annual" turns the subscribed flag on, and this callback
                    // never sets it to false.
                    if (productOwned.equals("annual")) {
                        if (!AppUtils.isSubscribed(appContext)) {
                            AppUtils.setSubscribed(appContext, true);
                        }
                    }
                }
            }

            @Override
            public void a(String productId, i productDetails) {

            }

            @Override
            public void a(int errorCode, Throwable error) {
            }

            @Override
            public void b() {
                h annualSubscriptionInfo = billing.b("annual");

                // A null result leaves the previously saved price strings in place.
                if (annualSubscriptionInfo != null) {
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
                    SharedPreferences.Editor editor = preferences.edit();
                    String productPrice = annualSubscriptionInfo.e + " " + annualSubscriptionInfo.o;
                    editor.putString("subscription_annual_price", productPrice);
                    editor.putString("subscription_annual", productPrice + " per year after " + annualSubscriptionInfo.k + "7-Day trial");
                    editor.apply();
                }
                
                // The flag is cleared only when billing.g() is true and no "annual" subscription
                // is found. When g() is false, the stored state is left as is.
                if (billing.g()) {
                    i subscription = billing.c("annual");
                    if (subscription != null) {
                        // The renewal date is this date plus one calendar year. Calendar.add
                        // clamps the day, so Feb 29, 2024 becomes Feb 28, 2025.
                        Date time = subscription.e.c_4.d;
                        // The pattern uses the device's default locale, so the month abbreviation
                        // is localized.
                        SimpleDateFormat toDate = new SimpleDateFormat("MMM dd, yyyy");
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(time);
                        calendar.add(Calendar.YEAR, 1);
                        time = calendar.getTime();

                        String renews = toDate.format(time);

                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("subscription_annual_renewal", renews);
                        editor.apply();
                        Log.d("App", "onBillingInitialized: Subscribed Till " + renews);
                    } else {
                        Log.d("App", "onBillingInitialized: NOT Subscribed");
                        AppUtils.setSubscribed(appContext, false);
                    }
                }
            }
        });
    }
}
