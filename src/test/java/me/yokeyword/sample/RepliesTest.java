/*
 * Runs the meetings screen against a local HttpServer whose replies come from this test's fields,
 * to check how the favourites list copes with bodies that aren't a meetings list, HTTP errors,
 * leaving before a delayed reply and meeting-type codes it has no name for. The @Before method
 * starts the server, points Constants.baseUrl at it, marks onboarding as shown and launches the
 * main screen. The handler reads the fields when each request arrives, so a test sets them before
 * opening the screen. openFavourites is the shared path to the screen under test.
 */
package me.yokeyword.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.ibyteapps.meetingfinder.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import me.yokeyword.sample.config.Constants;
import me.yokeyword.sample.fragment2.MeetingsContainerFragment;

/** How the meetings screen takes the server's replies that the stand-in does not give: bad JSON, errors, odd types. */
@RunWith(RobolectricTestRunner.class)
public class RepliesTest {
    private HttpServer server;
    private String meetings;
    /**
     * Defaults to an empty JSON array, so the type request gets a parseable reply unless a test
     * sets its own list.
     */
    private String types = "[]";
    /**
     * One status serves both paths, so a 500 test also fails the type request.
     */
    private int status = 200;
    /**
     * Zero unless a test sets it; it holds up every reply, on both paths.
     */
    private long replyDelayMillis;
    private Activity main;

    @Before
    public void fixedRepliesServer() throws Exception {
        // Port 0 lets the system pick a free port, read back below for the base URL; a backlog of
        // 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // Milliseconds to nanoseconds: 300 ms parks the handler thread for 300,000,000 ns
            // before it answers.
            java.util.concurrent.locks.LockSupport.parkNanos(replyDelayMillis * 1_000_000);
            // Paths ending in "_types.php" get the type list and every other path gets the
            // meetings body.
            byte[] body = (exchange.getRequestURI().getPath().endsWith("_types.php") ? types : meetings).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The application was already created before this runs, so overwriting baseUrl here sends
        // the screens' later requests to this server.
        Constants.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // With this flag set, launching opens the main screen rather than onboarding, as StartTest
        // checks.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("onBoardingShown", true).apply();
        main = Host.launch();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /**
     * The container is found by its class name because the SupportFragment stub tags each fragment
     * it adds with its class name.
     */
    private MeetingsContainerFragment openFavourites() {
        Host.tap(main, "My Favorite Meetings");
        Host.settle();
        return (MeetingsContainerFragment) ((MainActivity) main).getSupportFragmentManager().findFragmentByTag(MeetingsContainerFragment.class.getName());
    }

    @Test
    public void badJsonEndsTheLoadWithAnEmptyList() {
        // An HTML body in place of the JSON array makes parsing fail.
        meetings = "<html>Service unavailable</html>";
        MeetingsContainerFragment screen = openFavourites();
        // The load must end (refreshing off, loader gone) even though no row could be read.
        assertFalse(screen.isRefreshing());
        assertEquals(View.GONE, meetingsLoader());
        assertEquals(View.VISIBLE, MeetingsTest.meetingRows(main).getVisibility());
    }

    /**
     * Looks up spin_kit only under the parent of layoutNoMeetings, so the loader found belongs to
     * the meetings list rather than being the first view with that id anywhere in the activity.
     */
    private int meetingsLoader() {
        return ((View) main.findViewById(R.id.layoutNoMeetings).getParent()).findViewById(R.id.spin_kit).getVisibility();
    }

    @Test
    public void serverErrorEndsTheLoaderAndKeepsTheList() {
        // A 500 with a JSON object body, so the error path is reached through the status and not
        // through a parse failure.
        status = 500;
        meetings = "{\"error\":\"down\"}";
        assertFalse("day changes stay open", openFavourites().isRefreshing());
        assertEquals(View.GONE, meetingsLoader());
        assertEquals(View.VISIBLE, MeetingsTest.meetingRows(main).getVisibility());
    }

    @Test
    public void leavingBeforeTheReplyArrivesKeepsTheMainScreen() {
        // The 300 ms delay keeps the reply pending while the back press is made.
        replyDelayMillis = 300;
        meetings = NOON;
        // The same leave-early steps run once with a late success and once with a late error.
        for (int reply : new int[] {200, 500}) {
            status = reply;
            Host.press(main, "My Favorite Meetings");
            // Only the main looper is idled here, so the back press comes while the delayed reply
            // is still held by the handler.
            shadowOf(Looper.getMainLooper()).idle();
            main.onBackPressed();
            Host.settle();
            // The main screen's "Current Location" row must still be there once the late reply
            // lands.
            assertNotNull(Host.find(main, "Current Location"));
        }
    }

    private static final String NOON = "[{\"id\":\"7\",\"name\":\"Noon\",\"location\":\"Hall\",\"formatted_address\":\"1 Main St, Town, USA\","
            + "\"time\":\"12:00\",\"end_time\":\"13:00\",\"day\":\"2\",\"latitude\":\"1\",\"longitude\":\"1\"}]";

    @Test
    public void filterListsOnlyTypesMatchingACodePattern() {
        meetings = NOON;
        // Three codes with counts: TR and SP get names on the dialog, while XYZ has none.
        types = "[{\"col\":\"TR\",\"count(*)\":\"3\"},{\"col\":\"XYZ\",\"count(*)\":\"1\"},{\"col\":\"SP\",\"count(*)\":\"2\"}]";
        openFavourites();
        // The floating button opens the meeting-type dialog.
        main.findViewById(R.id.fab).performClick();
        Host.settle();
        String shown = "";
        // Joins the text of every TextView in the latest dialog, each followed by ';', in the
        // order Host.texts returns them.
        for (android.widget.TextView text : Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())) {
            shown += text.getText() + ";";
        }
        // "All Meetings (1)" counts the single NOON meeting; TR and SP keep their server counts 3
        // and 2, and XYZ gets no row.
        assertEquals("Select Meeting Type;All Meetings (1) ;Step and Tradition (3);Speaker (2);", shown);
    }
}
