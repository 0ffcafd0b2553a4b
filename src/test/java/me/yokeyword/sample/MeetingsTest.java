/*
 * Each test starts with onboarding marked done, a fix in Manhattan and a fresh launch, then opens
 * a place and checks the meetings screen against the server's replies. Screen titles carry the
 * place, the full day name and the meeting count in brackets, so waiting on a title is how a test
 * knows a load has finished. Toasts, row colours and the favourites flow are read through Host and
 * Robolectric's shadows.
 */
package me.yokeyword.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.ibyteapps.meetingfinder.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalTime;
import java.util.List;

import me.yokeyword.sample.config.AppUtils;

/** The meetings of a place and day, the type filter, opening a meeting, its detail and the favourites. */
@RunWith(RobolectricTestRunner.class)
public class MeetingsTest {
    /**
     * days holds the full day names used in titles and menu the short labels of the day strip;
     * both are indexed like today.
     */
    private final String[] days = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.array_menu_full);
    private final String[] menu = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.array_menu);
    private final int today = AppUtils.getTodayIndex();
    private Activity main;

    @Before
    public void mainScreenNearMeetings() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("onBoardingShown", true).apply();
        Host.giveLocation(40.7308, -73.9973);
        main = Host.launch();
    }

    static String title(Activity main) {
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        return toolbar == null || toolbar.getTitle() == null ? "" : toolbar.getTitle().toString();
    }

    /**
     * Looks up the list that sits beside the no-meetings layout, through that layout's parent.
     */
    static RecyclerView meetingRows(Activity main) {
        return ((View) main.findViewById(R.id.layoutNoMeetings).getParent()).findViewById(R.id.recy);
    }

    private void open(String place, String loadedTitle) {
        Host.tap(main, place);
        // The title only reaches the given text once the reply is shown, so this also waits for
        // the load.
        Host.waitFor(() -> title(main).equals(loadedTitle));
    }

    /** Taps on meetings within a second of the last one are ignored. */
    private void tapMeeting(String name) throws InterruptedException {
        // 1100 ms is a little over the one-second window, so the tap is not swallowed.
        Thread.sleep(1100);
        Host.tap(main, name);
    }

    @Test
    public void dayListShowsTodaysMeetingsAndShadesThosePast() {
        open("Current Location", "Current Location - " + days[today] + " (2)");
        assertEquals(main.getResources().getColor(R.color.colorAccent), Host.find(main, menu[today]).getCurrentTextColor());
        RecyclerView rows = meetingRows(main);
        assertEquals(2, rows.getChildCount());
        assertEquals(View.GONE, ((View) rows.getParent()).findViewById(R.id.spin_kit).getVisibility());
        for (int i = 0; i < 2; i++) {
            View row = rows.getChildAt(i);
            assertEquals("# " + (i + 1), ((TextView) row.findViewById(R.id.tv_Serial)).getText().toString());
            assertTrue(((TextView) row.findViewById(R.id.tv_Distance)).getText().toString().matches("\\d+\\.\\d mi"));
            // A row counts as past when its start time is not after now; for example, 09:00 is
            // past at 09:00 or later.
            boolean past = !LocalTime.parse(((TextView) row.findViewById(R.id.tv_Time)).getText()).isAfter(LocalTime.now());
            int shade = past ? main.getResources().getColor(R.color.light_cyan) : Color.WHITE;
            assertEquals(shade, ((ColorDrawable) row.getBackground()).getColor());
        }
    }

    @Test
    public void anotherDayReloadsAndIsRefusedWhileALoadRuns() {
        open("Current Location", "Current Location - " + days[today] + " (2)");
        // Wraps past the end of the week: with today at 6, the next day is 0.
        int next = (today + 1) % 7;
        // Unlike tap, press does not run the looper, so the second press arrives while the first
        // day's load is still running.
        Host.press(main, menu[next]);
        Host.press(main, menu[(next + 1) % 7]);
        assertEquals("Finishing current task, try again", ShadowToast.getTextOfLatestToast());
        Host.waitFor(() -> title(main).equals("Current Location - " + days[next] + " (2)"));
    }

    @Test
    public void emptyReplyShowsTheNoMeetingsLayout() throws Exception {
        // The row is added to the database and the app is launched again so the locations list
        // reads it; the place at 0, 0 has no meetings near it.
        new TodoDatabase(main).insertTodo("Null Island", "0", 0.0, 0.0);
        main = Host.launch();
        Host.tap(main, "Null Island");
        Host.waitFor(() -> main.findViewById(R.id.layoutNoMeetings).getVisibility() == View.VISIBLE);
        assertEquals(0, meetingRows(main).getAdapter().getItemCount());
    }

    @Test
    public void filterListsAllMeetingsAndTheServersTypesAndReloadsWithThePickedOne() {
        open("Current Location", "Current Location - " + days[today] + " (2)");
        View fab = main.findViewById(R.id.fab);
        Host.waitFor(fab::isEnabled);
        fab.performClick();
        Host.settle();
        List<TextView> shown = Host.texts(Host.screen(main));
        assertEquals("Select Meeting Type", shown.get(0).getText().toString());
        // Four texts: the heading, the all-meetings entry and two type entries; the first type is
        // checked to hold one meeting.
        assertEquals(4, shown.size());
        // The expected text keeps its trailing space.
        assertEquals("All Meetings (2) ", shown.get(1).getText().toString());
        String type = shown.get(2).getText().toString();
        assertTrue(type, type.endsWith(" (1)"));
        Host.press(main, type);
        // Picking a type shows its toast at once, and the reload is then awaited through the count
        // in the title.
        assertEquals("Showing - " + type, ShadowToast.getTextOfLatestToast());
        Host.waitFor(() -> title(main).equals("Current Location - " + days[today] + " (1)"));
    }

    @Test
    public void everySecondTapOpensTheSettingsTabOtherwiseTheDetail() throws Exception {
        open("Current Location", "Current Location - " + days[today] + " (2)");
        String name = ((TextView) meetingRows(main).getChildAt(0).findViewById(R.id.tv_title)).getText().toString();
        tapMeeting(name);
        assertNotNull(Host.find(main, "Add to Favourites"));
        main.onBackPressed();
        Host.settle();
        // The second meeting tap goes to the settings tab instead of the detail, which is the
        // behaviour this test pins down.
        tapMeeting(name);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tab_settings).getVisibility());
    }

    @Test
    public void aPlaceOpenedAfterTheFavouritesListsItsDay() {
        open("My Favorite Meetings", "My Favorite Meetings");
        main.onBackPressed();
        Host.settle();
        open("Current Location", "Current Location - " + days[today] + " (2)");
        // The favourites screen hid the day strip, and a place's screen opened afterwards shows it
        // again.
        assertEquals(View.VISIBLE, main.findViewById(R.id.fl_list_container).getVisibility());
    }

    @Test
    public void favouriteAddedFromADayIsListedWithItsDayAndRemovedFromThere() throws Exception {
        open("Current Location", "Current Location - " + days[today] + " (2)");
        String name = ((TextView) meetingRows(main).getChildAt(1).findViewById(R.id.tv_title)).getText().toString();
        tapMeeting(name);
        Host.tap(main, "Add to Favourites");
        assertNotNull(Host.find(main, "Remove from Favourites"));
        main.onBackPressed();
        Host.settle();
        // The first back closes the detail and the second the meetings screen, after which the
        // test waits for the locations list to show one favourite.
        main.onBackPressed();
        Host.waitFor(() -> Host.find(main, "1 meeting in this list") != null);

        open("My Favorite Meetings", "My Favorite Meetings (1)");
        assertEquals(View.GONE, main.findViewById(R.id.fl_list_container).getVisibility());
        View row = meetingRows(main).getChildAt(0);
        assertEquals(name, ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // Favourites show the first three letters of the full day name in upper case, for example
        // MON for Monday.
        assertEquals(days[today].substring(0, 3).toUpperCase(), ((TextView) row.findViewById(R.id.tv_ExtraInfo)).getText().toString());
        // The next tap is not a rating turn.
        AppUtils.incrementTapCount(main);
        tapMeeting(name);
        Host.tap(main, "Remove from Favourites");
        main.onBackPressed();
        // Removing the only favourite empties the favourites list, which is then reloaded.
        Host.waitFor(() -> main.findViewById(R.id.layoutNoMeetings).getVisibility() == View.VISIBLE);
        assertEquals("Refreshing List", ShadowToast.getTextOfLatestToast());
    }
}
