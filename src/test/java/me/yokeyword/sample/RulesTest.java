package me.yokeyword.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalTime;
import java.util.Calendar;
import java.util.TimeZone;

import me.yokeyword.sample.config.AppUtils;
import me.yokeyword.sample.config.LocationHelper;
import me.yokeyword.sample.config.NetworkChecker;

/** The rules that the screens rest on: location, connectivity, the database and AppUtils. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

    /**
     * Sets the last known location for one provider and returns it, so the same object can also be
     * passed to simulateLocation.
     */
    private Location fix(String provider, double lat) {
        Location fix = new Location(provider);
        fix.setLatitude(lat);
        shadowOf(locations).setLastKnownLocation(provider, fix);
        return fix;
    }

    @Test
    public void locationHelperTriesNetworkThenGpsAndNeedsAProvider() {
        // With both providers off and no fine-location permission yet, the helper returns null and
        // shows a toast.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        assertNull(new LocationHelper().getCurrentLocation(app));
        assertEquals("No Service Provider Available", ShadowToast.getTextOfLatestToast());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // Providers on and permission granted, but neither provider has a last known location, so
        // the result is still null.
        assertNull("no fix yet", new LocationHelper().getCurrentLocation(app));
        // With only GPS holding a location, latitude 2 comes back.
        fix(LocationManager.GPS_PROVIDER, 2);
        assertEquals(2, new LocationHelper().getCurrentLocation(app).getLatitude(), 0);
        // Once the network provider also holds a location, its latitude 1 wins over GPS's 2, so
        // network is asked first.
        fix(LocationManager.NETWORK_PROVIDER, 1);
        assertEquals(1, new LocationHelper().getCurrentLocation(app).getLatitude(), 0);
        // Delivering an update to the registered listeners and idling must leave no listeners, so
        // the helper unregisters after its first update.
        shadowOf(locations).simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 3));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("updates stop at a fix", shadowOf(locations).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void networkCheckerNeedsAConnectedNetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric starts with a connected active network.
        assertTrue(NetworkChecker.getInstance(app).isConnected());
        // A Wi-Fi network that is available but DISCONNECTED must count as not connected, and so
        // must having no active network at all.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.DISCONNECTED));
        assertFalse(NetworkChecker.getInstance(app).isConnected());
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(NetworkChecker.getInstance(app).isConnected());
    }

    /**
     * Reads columns 0 to 4 as id, two strings and two doubles, joined by spaces, with ';' after
     * each row; for example "1 Current Location -1 1.0 1.0;". It closes the cursor.
     */
    private static String rows(Cursor cursor) {
        StringBuilder rows = new StringBuilder();
        while (cursor.moveToNext()) {
            rows.append(cursor.getLong(0)).append(' ').append(cursor.getString(1)).append(' ').append(cursor.getString(2))
                    .append(' ').append(cursor.getDouble(3)).append(' ').append(cursor.getDouble(4)).append(';');
        }
        cursor.close();
        return rows.toString();
    }

    @Test
    public void todosStartWithTheTwoSeedRowsAndChangeByIdOrTitle() {
        TodoDatabase todos = new TodoDatabase(app);
        // A new database holds two seed rows, ids 1 and 2.
        assertEquals("1 Current Location -1 1.0 1.0;2 My Favorite Meetings 0 -1.0 -1.0;", rows(todos.getTodos()));
        // insertTodo returns the new row id, 3 after the two seed rows.
        assertEquals(3, todos.insertTodo("Boston", "5", 42.3, -71.0));
        // Argument order is latitude, longitude, content, id: row 1 becomes content 14 at 40.7,
        // -74.0.
        todos.updateTodo(40.7, -74.0, "14", 1);
        todos.updateContent("3", 2);
        // Finds the row by its title rather than by its id and sets its content to 6.
        todos.updateTodoByTitle("Boston", "6");
        assertEquals("1 Current Location 14 40.7 -74.0;2 My Favorite Meetings 3 -1.0 -1.0;3 Boston 6 42.3 -71.0;", rows(todos.getTodos()));
        todos.deleteTodo(3);
        // Deleting an id that isn't there leaves the table unchanged, so only the delete of row 3
        // changes the count, from 3 to 2.
        todos.deleteTodo(99);
        assertEquals(2, todos.getTodos().getCount());
    }

    @Test
    public void favouritesAreAddedFoundAndDeletedByMeetingId() {
        new TodoDatabase(app).addFavourite(101L, 40.7, -73.9, 40.8, -74.0, "Current Location");
        new TodoDatabase(app).addFavourite(101L, 40.7, -73.9, 40.8, -74.0, "Current Location");
        FavouritesDatabase favourites = new FavouritesDatabase(app);
        ContentValues found = favourites.getFavourite(101);
        assertEquals(101L, (long) found.getAsLong("meetingid"));
        assertEquals("40.7", found.getAsString("lat"));
        // An unknown meeting id gives an empty ContentValues rather than null.
        assertEquals(0, favourites.getFavourite(102).size());
        assertEquals(2, favourites.getFavourites().getCount());
        // One delete by meeting id removes both rows that share 101.
        favourites.deleteFavourite(101);
        assertEquals(0, favourites.getFavourites().getCount());
    }

    @Test
    public void countsAndFlagsAreStored() {
        // The count starts at zero in fresh storage, so two increments read back as 2.
        AppUtils.incrementLaunchCount(app);
        AppUtils.incrementLaunchCount(app);
        assertEquals(2, AppUtils.getLaunchCount(app));
        assertFalse(AppUtils.isRatedShowed(app));
        AppUtils.setRatedShowed(app, true);
        assertTrue(AppUtils.isRatedShowed(app));
    }

    @Test
    public void ratingIsShownOnEverySecondTapWhenNotSubscribed() {
        // With zero taps there is no prompt, with one there is none, and with two there is; being
        // subscribed then turns it off even at two taps.
        assertFalse("no taps", AppUtils.shouldShowRating(app));
        AppUtils.incrementTapCount(app);
        assertFalse(AppUtils.shouldShowRating(app));
        AppUtils.incrementTapCount(app);
        assertTrue(AppUtils.shouldShowRating(app));
        AppUtils.setSubscribed(app, true);
        assertFalse(AppUtils.shouldShowRating(app));
    }

    @Test
    public void timeRulesUseTheDeviceClock() {
        // "00:00" is never after the current time, and a string that isn't HH:mm gives false.
        assertFalse(AppUtils.isTimeAfterNow("00:00"));
        assertFalse("not HH:mm", AppUtils.isTimeAfterNow("7pm"));
        // The check is skipped from 23:57 on, since two minutes past 23:58 wraps to 00:00, which
        // is not after now.
        if (LocalTime.now().isBefore(LocalTime.of(23, 57))) {
            assertTrue(AppUtils.isTimeAfterNow(LocalTime.now().plusMinutes(2).withSecond(0).toString()));
        }
        // Calendar counts Sunday as 1 and Saturday as 7, so the index runs 0 (Sunday) to 6
        // (Saturday).
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1, AppUtils.getTodayIndex());
        TimeZone zone = TimeZone.getDefault();
        // Thirty minutes is 1,800,000 ms; read as epoch time in GMT+02:00 it shows as 02:30, so
        // formatTime uses the default zone. The finally block restores the zone so later tests are
        // not shifted.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+02:00"));
        try {
            assertEquals("02:30", AppUtils.formatTime(30 * 60 * 1000L));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
