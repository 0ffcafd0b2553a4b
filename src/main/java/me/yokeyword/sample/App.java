/*
 * Initialises process-wide services when the application starts: it configures and installs the
 * Fragmentation library, starts Mobile Ads and creates a billing processor. The billing callbacks
 * read the appContext and billing fields set in onCreate and setupBilling. They copy subscription
 * state into AppUtils, and price and renewal strings into the default SharedPreferences, where
 * other screens can read them.
 */
package me.yokeyword.sample;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import es.dmoral.toasty.Toasty;

import me.yokeyword.fragmentation.Fragmentation;
import me.yokeyword.fragmentation.helper.ExceptionHandler;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.yokeyword.sample.config.AppUtils;
import me.yokeyword.sample.config.Constants;

public class App extends Application {
    /**
     * Set to the Application itself in onCreate before setupBilling runs. The anonymous billing
     * callbacks use it for toasts, preference writes and AppUtils calls.
     */
    Context appContext;
    com.anjlab.android.iab.v3.BillingProcessor billing;


    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;

        // Settings are collected on the builder and take effect only at install(), so any new
        // option must be set before that call.
        Fragmentation.FragmentationBuilder builder = Fragmentation.builder();
        builder.stackViewMode(Fragmentation.BUBBLE);
        builder.debug(false);
        // Exceptions passed to this handler are only logged at debug level and are not rethrown.
        builder.handleException(new ExceptionHandler() {
            @Override
            public void onException(Exception exception) {
                Log.d("App", "onException: " + exception.toString());
            }
        });
        builder.install();
        

        // The completion listener only logs the status; nothing in onCreate waits for ads to be
        // ready.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
                Log.d("App", "onInitializationComplete: " + status.toString());
            }
        });
        setupBilling();
    }

    public void setupBilling () {
        billing = new com.anjlab.android.iab.v3.BillingProcessor(this, "YOUR_GOOGLE_PLAY_LICENSE_KEY", Constants.placeholder, new com.anjlab.android.iab.v3.BillingProcessor.IBillingHandler() {
            @Override
            public void onPurchaseHistoryRestored() {
                Toasty.success(appContext, "Your purchases have been restored");
                List<String> managedProductsOwned = billing.listOwnedProducts();
                for (String productOwned : managedProductsOwned)
                    Log.d("App", "Owned Managed Product: " + productOwned);

                // Only a subscription whose id is exactly "annual" turns the subscribed flag on.
                // This callback never turns the flag off, which is left to onBillingInitialized.
                List<String> productsOwned = billing.listOwnedSubscriptions();
                for (String productOwned : productsOwned) {
                    if (productOwned.equals("annual")) {
                        if (!AppUtils.isSubscribed(appContext)) {
                            AppUtils.setSubscribed(appContext, true);
                        }
                    }
                }
            }

            @Override
            public void onProductPurchased(String productId, TransactionDetails productDetails) {

            }

            @Override
            public void onBillingError(int errorCode, Throwable error) {
            }

            @Override
            public void onBillingInitialized() {
                // When this listing is null, the stored price strings keep whatever they held
                // before.
                SkuDetails annualSubscriptionInfo = billing.getSubscriptionListingDetails("annual");

                if (annualSubscriptionInfo != null) {
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
                    SharedPreferences.Editor editor = preferences.edit();
                    // The currency and the price text are joined with a single space, and the
                    // result is reused in both stored strings.
                    String productPrice = annualSubscriptionInfo.currency + " " + annualSubscriptionInfo.priceText;
                    editor.putString("subscription_annual_price", productPrice);
                    // The stored text is the price, then " per year after ", then
                    // introductoryPricePeriod as returned, then the literal "7-Day trial".
                    editor.putString("subscription_annual", productPrice + " per year after " + annualSubscriptionInfo.introductoryPricePeriod + "7-Day trial");
                    editor.apply();
                }
                
                // The flag is cleared only when loadOwnedPurchasesFromGoogle() is true and no "annual"
                // subscription is found. When it is false, the stored state is left as is.
                if (billing.loadOwnedPurchasesFromGoogle()) {
                    TransactionDetails subscription = billing.getSubscriptionTransactionDetails("annual");
                    if (subscription != null) {
                        Date time = subscription.purchaseInfo.purchaseData.purchaseTime;
                        // SimpleDateFormat uses the default locale, so the month abbreviations
                        // follow the device language.
                        SimpleDateFormat toDate = new SimpleDateFormat("MMM dd, yyyy");
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(time);
                        // The renewal date is the recorded purchase time moved forward one
                        // calendar year, keeping month and day, rather than a date read from the
                        // store.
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
