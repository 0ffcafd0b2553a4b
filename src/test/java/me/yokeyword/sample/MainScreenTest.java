/*
 * Drives the app through Host: each test launches it fresh and checks what the locations tab and
 * the settings tab show and start. Tests that need a location fix give one before launching, and
 * the test that gives none sees row 0 in its no-fix state.
 */
package me.yokeyword.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.ibyteapps.meetingfinder.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.yokeyword.sample.config.AppUtils;

/** The main screen: the locations list and the settings tab. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Stored before each test, ahead of Host.launch, so the app reads it on start.
     */
    @Before
    public void onboardingDone() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("onBoardingShown", true).apply();
    }

    @Test
    public void listShowsTheSeedRowsWithTheCurrentLocationsWeeklyCount() throws Exception {
        Host.giveLocation(40.7308, -73.9973);
        Activity main = Host.launch();
        // The count arrives from the server after launch, so the test waits for the row text
        // before checking its number.
        Host.waitFor(() -> Host.find(main, "meetings / week") != null);
        // Only the 14 meetings in and around New York are near; Boston's are not.
        assertNotNull(Host.find(main, "14 meetings / week"));
        assertNotNull(Host.find(main, "Your favourite meetings will appear here"));
        assertIcon(main, "Current Location", R.drawable.ic_current_location);
        assertIcon(main, "My Favorite Meetings", R.drawable.ic_favourite_red);
    }

    @Test
    public void withNoFixRowZeroOpensTheLocationSettings() throws Exception {
        // There is no giveLocation call here, so there is no fix and row 0 holds the no-fix code,
        // shown as the text tapped below.
        Activity main = Host.launch();
        Host.tap(main, "Cannot access location - Tap to open settings");
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void favouritesRowOpensTheMeetingsScreenInFavouritesMode() throws Exception {
        Activity main = Host.launch();
        Host.tap(main, "My Favorite Meetings");
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        assertEquals("My Favorite Meetings", toolbar.getTitle().toString());
        // Favourites mode hides the day strip container, which a place's meetings screen shows.
        assertEquals(View.GONE, main.findViewById(R.id.fl_list_container).getVisibility());
    }

    @Test
    public void settingsTabShowsTheOfferAndTheRatingRowOpensTheStore() throws Exception {
        MainActivity main = (MainActivity) Host.launch();
        // The offer text is written to preferences after launch, and the test waits for it before
        // opening the tab.
        Host.waitFor(() -> PreferenceManager.getDefaultSharedPreferences(main).contains("subscription_annual"));
        // Called directly instead of through a tab tap; both take the same visibility switch.
        main.selectTab(1);
        Host.settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tab_settings).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tab_locations).getVisibility());
        assertNotNull(Host.find(main, "USD $29.99 per year after 7-Day trial"));
        Host.tap(main, "Rate this app");
        assertTrue(AppUtils.isRatedShowed(main));
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());
    }

    private static void assertIcon(Activity main, String title, int drawable) {
        // The title's grandparent is taken as the row that holds the icon, so this depends on how
        // the row layout is nested.
        View row = (View) Host.find(main, title).getParent().getParent();
        ImageView icon = row.findViewById(R.id.imageView1);
        assertEquals(drawable, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
