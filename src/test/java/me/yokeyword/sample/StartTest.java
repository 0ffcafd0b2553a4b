/*
 * Checks what the app does when it starts: the subscription state that start-up writes to the
 * default preferences from the billing store that TestApp binds, which activity a launch opens,
 * the launch count, and the three onboarding pages. Billing answers come from TestApp.store, made
 * again each time the application is created. A test can add a purchase to it, and Host.waitFor
 * then waits until start-up's writes appear in the preferences.
 */
package me.yokeyword.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.yokeyword.sample.config.AppUtils;

/** Start-up with billing, launch routing and onboarding. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Test
    public void startUpStoresTheOfferAndClearsTheFlagWithNoSubscription() {
        // The flag is set first so the test can see start-up clear it when the store reports no
        // purchase.
        AppUtils.setSubscribed(RuntimeEnvironment.getApplication(), true);
        Host.waitFor(() -> preferences.contains("subscription_annual") && !AppUtils.isSubscribed(RuntimeEnvironment.getApplication()));
        // Both strings come from the annual offer that the store lists.
        assertEquals("USD $29.99", preferences.getString("subscription_annual_price", null));
        assertEquals("USD $29.99 per year after 7-Day trial", preferences.getString("subscription_annual", null));
        // With no purchase, no renewal date is stored.
        assertFalse(preferences.contains("subscription_annual_renewal"));
    }

    @Test
    public void anAnnualPurchaseIsRestored() throws Exception {
        // The purchase time is in epoch milliseconds.
        TestApp.store.addPurchase("annual", 1700000000000L);
        Host.waitFor(() -> preferences.contains("subscription_annual_renewal"));
        assertTrue(AppUtils.isSubscribed(RuntimeEnvironment.getApplication()));
        // Bought on Nov 14, 2023: it renews a year later.
        assertEquals("Nov 14, 2024", preferences.getString("subscription_annual_renewal", null));
    }

    @Test
    public void firstLaunchOpensOnboardingAndLaterOnesTheMainScreen() throws Exception {
        // The first launch opens onboarding, and the second opens the main screen even though
        // onboarding was never finished; each launch adds one to the launch count.
        assertEquals(FragmentsActivity.class, Host.launch().getClass());
        assertEquals(MainActivity.class, Host.launch().getClass());
        assertEquals(2, AppUtils.getLaunchCount(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void onboardingShownOnceOpensTheMainScreen() throws Exception {
        preferences.edit().putBoolean("onBoardingShown", true).apply();
        assertEquals(MainActivity.class, Host.launch().getClass());
    }

    @Test
    public void onboardingHasThreePagesAndLeavingTheLastOpensTheMainScreen() throws Exception {
        Activity onboarding = Host.launch();
        // One swipe follows each title, including the last, so the third swipe leaves the last
        // page; that is what sets onBoardingShown and starts MainActivity.
        String[] titles = {"Welcome", "Your Permission", "Ad-Supported"};
        for (String title : titles) {
            assertNotNull(title, Host.find(onboarding, title));
            swipeLeft(onboarding);
        }
        assertTrue(preferences.getBoolean("onBoardingShown", false));
        assertEquals(MainActivity.class.getName(), shadowOf(onboarding).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Sends down at x=250, a move to 150 and an up at 50 along y=200, 10 ms apart: a 200 px drag
     * to the left on the page container.
     */
    private static void swipeLeft(Activity activity) {
        View page = activity.findViewById(com.ibyteapps.meetingfinder.R.id.fragment_container);
        long start = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 250, 200, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(start, start + 10, MotionEvent.ACTION_MOVE, 150, 200, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(start, start + 20, MotionEvent.ACTION_UP, 50, 200, 0));
        Host.settle();
    }
}
