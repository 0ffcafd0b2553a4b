/*
 * Fetches meetings from the server with Volley, parses the JSON reply into Meeting objects and
 * shows them in a RecyclerView, with a floating button that filters by meeting type. The location
 * arguments choose one of two modes: a search around a point for one day, or, when both
 * coordinates are -1, the favourites stored in FavouritesDatabase. loadMeetings switches between
 * the spinner, the list and the empty layout, and sets the parent's refreshing flag. A reply that
 * reaches the list also starts loadMeetingTypes, which refills parallel code and name lists and
 * turns the button back on. Both requests read day, meetingType and favouriteMeetings when they
 * build their parameters, and the parent changes the first two before it calls loadMeetings.
 */
package me.yokeyword.sample.fragment2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ibyteapps.meetingfinder.R;

import es.dmoral.toasty.Toasty;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.sample.FavouritesDatabase;
import me.yokeyword.sample.MainActivity;
import me.yokeyword.sample.adapter.MeetingAdapter;
import me.yokeyword.sample.base.BaseFragment2;
import me.yokeyword.sample.config.AppUtils;
import me.yokeyword.sample.config.Constants;
import me.yokeyword.sample.fragment.DetailFragment;
import me.yokeyword.sample.listener.ItemClickListener;
import me.yokeyword.sample.model.Meeting;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stream.customalert.CustomAlertDialogue;

public class MeetingsListFragment extends BaseFragment2 {

    /**
     * The day index sent with requests. It is set to today in onCreateView and changed by the
     * parent's setDayOfWeek.
     */
    public int day = -1;
    /**
     * An empty string asks for all types; any other value is one code taken from meetingTypeCodes.
     */
    public String meetingType = "";
    public String title = "";
    private LatLng location;
    /**
     * Adapter position of the last accepted tap; openMeetingDetail reads the meeting at this
     * position.
     */
    private int selectedPosition;
    private MeetingAdapter adapter;
    private RecyclerView recyclerView;
    private static MeetingsListFragment instance;
    FloatingActionButton fab;
    private Context context;
    private ArrayList<Meeting> meetings = new ArrayList<>();
    /**
     * True when both coordinates are -1. It switches the request parameters, the row text and the
     * scrolling to their favourites form.
     */
    public Boolean favouriteMeetings = false;
    /**
     * Parallel to meetingTypeNames: name i is what the selector shows, and code i is what gets
     * sent when that name is chosen.
     */
    private ArrayList<String> meetingTypeCodes = new ArrayList<>();
    private ArrayList<String> meetingTypeNames = new ArrayList<>();
    /**
     * Set by a selector choice so that the next reply leaves meetingCount alone, which keeps the
     * all-meetings total at the unfiltered count.
     */
    private Boolean filterChanged = false;
    private SpinKitView loadingView;
    /**
     * The total shown in the selector's "All Meetings" entry.
     */
    private int meetingCount = 0;
    private LinearLayout noMeetingsLayout;
    /**
     * Time of the last tap that was acted on, used for the one-second debounce.
     */
    private long lastClickTime;

    /**
     * One fragment object is shared until it is destroyed. Each call replaces its arguments and
     * returns it, and getInstance returns null until this has run and after that fragment's end.
     */
    public static MeetingsListFragment newInstance(Double lat, Double lng, String title) {

        if (instance == null) {
            instance = new MeetingsListFragment();
        }
        Bundle args = new Bundle();
        args.putDouble("lat", lat);
        args.putString("title", title);
        args.putDouble("lng", lng);
        instance.setArguments(args);
        return instance;
    }

    /**
     * Wires the adapter and tap handling, then starts the first load, so fab, loadingView,
     * noMeetingsLayout, context and location must already be set when this runs.
     */
    private void setupRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.recy);
        adapter = new MeetingAdapter(_mActivity);
        recyclerView.setAdapter(adapter);

        // Because the clock starts here, taps in the first second after the view is built are also
        // ignored.
        lastClickTime = System.currentTimeMillis();

        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                if (position == RecyclerView.NO_POSITION) {
                    Meeting meeting = adapter.getItem(position);
                    MeetingsListFragment.this.start(DetailFragment.newInstance(meeting.getName()));
                } else {
                    long clickTime = System.currentTimeMillis();
                    long threshold = 1000L; // Debounce time threshold

                    // Check the time difference since the last allowed tap
                    if (clickTime - lastClickTime < threshold) {
                        return; // Ignore this tap if the threshold time hasn't passed
                    }

                    // Update the last allowed tap time
                    lastClickTime = clickTime;
                    selectedPosition = position;

                    // Every accepted tap is counted. When AppUtils.shouldShowRating returns true
                    // the activity switches to tab 1 and the detail does not open.
                    AppUtils.incrementTapCount(context);

                    if (AppUtils.shouldShowRating(context)) {
                        int SETTINGS_TAB_INDEX = 1;
                        ((MainActivity) getActivity()).selectTab(SETTINGS_TAB_INDEX);
                    } else {
                        // Otherwise, open the meeting detail
                        openMeetingDetail();
                    }
                }
            }
        });
        // First load for today's day index, queued while onCreateView is still running.
        loadMeetings();
    }

    public static MeetingsListFragment getInstance() {
        return instance;
    }

    /**
     * Hands the whole list to the adapter and redraws every row.
     */
    private void updateAdapter() {

        adapter.setItems(meetings);
        adapter.notifyDataSetChanged();

    }

    /**
     * Each call clears the list, shows the spinner, marks the parent as refreshing and queues one
     * POST; the reply callbacks restore the views. It expects to be hosted in a
     * MeetingsContainerFragment and to have its views set by onCreateView.
     */
    public void loadMeetings() {

        ((MeetingsContainerFragment) getParentFragment()).setRefreshing(true);

        // init the recycler view
        LinearLayoutManager llm = new LinearLayoutManager(_mActivity);
        this.recyclerView.setLayoutManager(llm);

        // show
        recyclerView.setVisibility(View.GONE);
        // While the request is in flight only the spinner is visible, and any empty layout left
        // from an earlier empty reply is hidden again.
        fab.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        noMeetingsLayout.setVisibility(View.GONE);

        // clear source data
        meetings.clear();

        String url = Constants.baseUrl + "get_meetings_list.php";
        Request<String> postRequest = new StringRequest(Request.Method.POST, url,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        // A reply that arrives after the list has left its screen is dropped.
                        if (!isAdded()) return;
                        // Every reply that passes the isAdded check starts a types request, even a
                        // short one, so the type counts follow the current day and point.
                        loadMeetingTypes();
                        // A reply of five characters or fewer counts as no meetings and shows the
                        // empty layout; an empty JSON array, "[]", is two characters and ends up
                        // here.
                        if (result.length() > 5) {
                            try {

                                JSONArray array = new JSONArray(result);
                                if (array.length() > 0) {

                                    // Example: a day load returning 40 sets meetingCount to 40. A
                                    // type filter that then returns 12 leaves it at 40 while the
                                    // title shows 12, and the flag is cleared for the next load.
                                    if (!filterChanged) meetingCount = array.length();
                                    filterChanged = false;

                                    ((MeetingsContainerFragment) getParentFragment()).updateTitleCount(array.length());
                                }

                                int scrollPos = -1;

                                // A 1 marks the rows of today's list for the adapter; favourites
                                // set it back to 0 for each row.
                                int isToday = (day == AppUtils.getTodayIndex()) ? 1 : 0;

                                for (int i = 0; i < array.length(); i++) {

                                    JSONObject object = array.getJSONObject(i);
                                    try {
                                        // Each field is turned back into ISO-8859-1 bytes and
                                        // decoded as UTF-8, so UTF-8 text that was read as Latin-1
                                        // characters comes out as intended. Any U+FFFD replacement
                                        // characters left over become a space in the name and an
                                        // apostrophe in the location.
                                        String id = new String(object.getString("id").getBytes("ISO-8859-1"), "UTF-8");
                                        String name = new String(object.getString("name").getBytes("ISO-8859-1"), "UTF-8").replace('\uFFFD', ' ');
                                        String address = new String(object.getString("location").getBytes("ISO-8859-1"), "UTF-8").replace('\uFFFD', '\'');
                                        address += "\n" + new String(object.getString("formatted_address").getBytes("ISO-8859-1"), "UTF-8");
                                        // The address is the location name and the formatted
                                        // address on two lines, with ", USA" removed.
                                        address = address.replace(", USA", "");

                                        String time = new String(object.getString("time").getBytes("ISO-8859-1"), "UTF-8");
                                        String endTime = new String(object.getString("end_time").getBytes("ISO-8859-1"), "UTF-8");
                                        String dayOfWeekText;
                                        // This local day is the meeting's own day. The list's
                                        // selected day, which the field of the same name holds, is
                                        // reached below as MeetingsListFragment.this.day.
                                        int day = Integer.valueOf(new String(object.getString("day").getBytes("ISO-8859-1"), "UTF-8"));
                                        double latitude = Double.valueOf(new String(object.getString("latitude").getBytes("ISO-8859-1"), "UTF-8"));
                                        double longitude = Double.valueOf(new String(object.getString("longitude").getBytes("ISO-8859-1"), "UTF-8"));
                                        String distance;
                                        if (favouriteMeetings) {
                                            List<String> items = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.array_menu_full)));
                                            // A favourites list mixes days, so each row is
                                            // labelled with the first three letters of its full
                                            // day name, upper-cased. With no search point the
                                            // distance is "-1" and the today marker is 0.
                                            dayOfWeekText = items.get(day).substring(0, 3).toUpperCase();
                                            distance = "-1";
                                            isToday = 0;
                                        } else {
                                            dayOfWeekText = "";
                                            // One decimal place in the default locale, so a
                                            // distance of "2.46" becomes "2.5 mi".
                                            distance = String.format("%.1f mi", Double.valueOf(new String(object.getString("distance").getBytes("ISO-8859-1"), "UTF-8")));
                                        }

                                        // scrollPos is the first meeting later than now when
                                        // the list shows today; with none the list starts at 0.
                                        if (scrollPos == -1 && AppUtils.isTimeAfterNow(time) && MeetingsListFragment.this.day == AppUtils.getTodayIndex()) {
                                            scrollPos = i;
                                        }

                                        // The second argument, i + 1, is the row's 1-based place
                                        // in the reply.
                                        Meeting meeting = new Meeting(Long.valueOf(id), i + 1, name, address, day, time, endTime, distance, dayOfWeekText, isToday, latitude, longitude);
                                        meetings.add(meeting);

                                        ((MeetingsContainerFragment) getParentFragment()).setRefreshing(false);

                                    } catch (UnsupportedEncodingException ex) {
                                        // A row that throws either of these is left out and later
                                        // rows still load; its i is still used up, so the row
                                        // numbers that follow skip it.
                                        ex.printStackTrace();
                                    } catch (IllegalStateException ex) {
                                        ex.printStackTrace();
                                    }
                                }
                                recyclerView.setVisibility(View.VISIBLE);
                                // A favourites list stays at the top. A search list scrolls to the
                                // first meeting later than now, or to 0 when scrollPos stayed -1.
                                if (!favouriteMeetings) recyclerView.scrollToPosition(Math.max(scrollPos, 0));
                                fab.setVisibility(View.VISIBLE);
                                loadingView.setVisibility(View.GONE);

                                updateAdapter();
                            } catch (JSONException ex) {
                                ((MeetingsContainerFragment) getParentFragment()).setRefreshing(false);
                                // Malformed JSON ends the load without calling updateAdapter; only
                                // the views and the refreshing flag are reset.
                                recyclerView.setVisibility(View.VISIBLE);
                                fab.setVisibility(View.VISIBLE);
                                loadingView.setVisibility(View.GONE);
                                Log.d("MeetingsListFragment", "onResponse: " + ex.toString());
                            }
                        } else {
                            ((MeetingsContainerFragment) getParentFragment()).setRefreshing(false);
                            // Empty reply: the list and the button stay hidden and the empty
                            // layout is shown.
                            loadingView.setVisibility(View.GONE);
                            noMeetingsLayout.setVisibility(View.VISIBLE);
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("MeetingsListFragment", "onErrorResponse: " + error.toString());
                        // The error is logged before the isAdded check, so it is recorded even
                        // after the list has left. The views are reset, but no message is shown.
                        if (!isAdded()) return;
                        ((MeetingsContainerFragment) getParentFragment()).setRefreshing(false);
                        recyclerView.setVisibility(View.VISIBLE);
                        fab.setVisibility(View.VISIBLE);
                        loadingView.setVisibility(View.GONE);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("serversecret", Constants.authToken);
                if (favouriteMeetings) {

                    // Favourites mode sends the stored rows in place of a point: column 1 as ids
                    // and column 2 as latitudes, each joined with ", ", so ids 12 and 40 give "12,
                    // 40".
                    Cursor c = new FavouritesDatabase(context).getFavourites();
                    ArrayList<String> itemIds = new ArrayList<String>();
                    ArrayList<String> latitudes = new ArrayList<String>();
                    while (c.moveToNext()) {
                        itemIds.add(String.valueOf(c.getLong(1)));
                        latitudes.add(String.valueOf(c.getDouble(2)));
                    }
                    String stringIds = TextUtils.join(", ", itemIds);
                    String stringLatitudes = TextUtils.join(", ", latitudes);
                    params.put("stringIds", stringIds);
                    params.put("stringLatitudes", stringLatitudes);
                    c.close();
                } else {
                    // Search mode sends the point, the day index and the type filter, where ""
                    // means all types.
                    params.put("lng", String.valueOf(location.longitude));
                    params.put("lat", String.valueOf(location.latitude));
                    params.put("day", String.valueOf(day));
                    params.put("meeting_type", meetingType);
                }

                return params;
            }
        };

        // Each call creates its own request queue. The retry policy uses a 10000 ms initial
        // timeout with Volley's default retry count and backoff multiplier.
        RequestQueue queue = Volley.newRequestQueue(context);
        postRequest.setShouldCache(true);
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(postRequest);
    }

    /**
     * Disables and greys the button, then POSTs the point and day with no type filter and rebuilds
     * the two parallel lists from the reply. The button comes back only once a reply object's col
     * value has been decoded, so an error or a short reply leaves it disabled.
     */
    public void loadMeetingTypes() {
        String url = Constants.baseUrl + "get_meetings_list_types.php";
        fab.setEnabled(false);
        fab.setBackgroundTintList(ColorStateList.valueOf(Color.GRAY));
        Request<String> postRequest = new StringRequest(Request.Method.POST, url,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        if (result.length() > 5) {
                            // The lists are cleared only for a reply long enough to parse; a short
                            // reply keeps the earlier choices but leaves the button disabled.
                            meetingTypeCodes.clear();
                            meetingTypeNames.clear();
                            try {

                                // The two resource arrays share indexes. Each code is used as a
                                // regular expression that must match the whole col value.
                                List<String> codes = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.array_meeting_type_code)));
                                List<String> names = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.array_meeting_type_name)));

                                JSONArray array = new JSONArray(result);

                                for (int i = 0; i < array.length(); i++) {

                                    JSONObject object = array.getJSONObject(i);
                                    try {

                                        String type = new String(object.getString("col").getBytes("ISO-8859-1"), "UTF-8");

                                        for (int j = 0; j < codes.size(); j++) {

                                            // Every matching code adds an entry, so a type that
                                            // matches two patterns appears twice and a type that
                                            // matches none is left out. The name gets the count
                                            // added: "Open" with a count of "7" becomes "Open
                                            // (7)".
                                            if (type.matches(codes.get(j))) {
                                                String typeName = names.get(j) + " (" + new String(object.getString("count(*)").getBytes("ISO-8859-1"), "UTF-8") + ")";

                                                meetingTypeCodes.add(type);
                                                meetingTypeNames.add(typeName);
                                            }
                                        }
                                        // This runs for each object, so the first object turns the
                                        // button back on even if none of its codes matched.
                                        fab.setEnabled(true);
                                        fab.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorAccent)));
                                    } catch (UnsupportedEncodingException ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            } catch (JSONException ex) {
                                Log.d("MeetingsListFragment", "onResponse2: " + ex.toString());
                            } catch (IllegalStateException ex) {
                                Log.d("MeetingsListFragment", "onResponse: " + ex.toString());
                            }
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("MeetingsListFragment", "onErrorResponse: " + error.toString());
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("serversecret", Constants.authToken);
                // meetingType is never sent, so the counts cover every type for the day even while
                // a filter is on.
                params.put("lng", String.valueOf(location.longitude));
                params.put("lat", String.valueOf(location.latitude));
                params.put("day", String.valueOf(day));
                return params;
            }
        };

        RequestQueue queue = Volley.newRequestQueue(context);
        postRequest.setShouldCache(true);
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(postRequest);

    }

    /**
     * Packs the tapped meeting, the search point and the current list state into a bundle for the
     * parent, which starts the detail screen with request code 100. dayOfWeek and dayOfWeekString
     * come from the list's selected day, while the meeting's own day goes under "day".
     */
    public void openMeetingDetail() {

        ArrayList<String> menuItems = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.array_menu_full)));
        Meeting meeting = adapter.getItem(selectedPosition);
        Bundle bundle = new Bundle();
        bundle.putString("title", meeting.getName());
        bundle.putString("address", meeting.getAddress());
        bundle.putString("distance", meeting.getDistance());
        bundle.putString("time", meeting.getTime());
        bundle.putInt("day", meeting.getDay());
        bundle.putString("end_time", meeting.getEndTime());
        bundle.putLong("id", meeting.getId());
        bundle.putDouble("sourceLatitude", location.latitude);
        bundle.putDouble("sourceLongitude", location.longitude);
        bundle.putBoolean("favouriteMeetings", favouriteMeetings);
        bundle.putString("dayOfWeekString", menuItems.get(day));
        bundle.putInt("dayOfWeek", day);
        bundle.putString("location", title);
        bundle.putDouble("latitude", meeting.getLatitude());
        bundle.putDouble("longitude", meeting.getLongitude());

        ((MeetingsContainerFragment) getParentFragment()).openMeetingDetail(bundle);

    }

    /**
     * Views and context are looked up before setupRecyclerView, because that call starts the first
     * load and the load and its reply handlers use them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_meetings, container, false);
        context = getContext();

        fab = view.findViewById(R.id.fab);
        loadingView = view.findViewById(R.id.spin_kit);
        noMeetingsLayout = view.findViewById(R.id.layoutNoMeetings);

        // unpack arguments
        Bundle mArgs = getArguments();
        // The first load is queued below, by setupRecyclerView. location must be set before its
        // parameters are built, or location.longitude throws on null.
        if (mArgs != null) {
            Double lat = mArgs.getDouble("lat");
            Double lng = mArgs.getDouble("lng");
            title = mArgs.getString("title");

            location = new LatLng(lat, lng);
        }

        // The same -1, -1 test the parent uses to hide the day strip.
        favouriteMeetings = location.latitude == -1 && location.longitude == -1;
        // Starts on today's index, matching the strip's default highlight.
        day = AppUtils.getTodayIndex();
        setupRecyclerView(view);
        // The resource codes are only a starting value; the first types reply clears the list and
        // refills it with matched codes only.
        meetingTypeCodes = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.array_meeting_type_code)));
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Built on each tap, so the entry shows the latest meetingCount.
                final String allTitle = "All Meetings (" + meetingCount + ") ";

                ArrayList<String> items = new ArrayList<>();
                items.add(allTitle);

                // Create the selector dialog builder
                CustomAlertDialogue.Builder builder = new CustomAlertDialogue.Builder(context);

                // Set dialog type to selector
                builder.setStyle(CustomAlertDialogue.Style.SELECTOR);

                // Set title and items
                builder.setTitle("Select Meeting Type");
                // The "All" entry goes in the destructive slot and the type names follow it; the
                // position handling below depends on that order.
                builder.setDestructive(items);
                builder.setOthers(meetingTypeNames);

                // Set item click listener
                builder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
                        filterChanged = true;
                        CustomAlertDialogue.getInstance().dismiss();
                        // Position 0 is "All Meetings". Later positions shift down by one into the
                        // parallel lists, so position 3 picks entry 2 of both.
                        if (which == 0) {
                            Toasty.info(context, "Showing - " + allTitle, Toast.LENGTH_SHORT).show();
                            meetingType = "";
                        } else {
                            which = which - 1;
                            Toast.makeText(context, "Showing - " + meetingTypeNames.get(which), Toast.LENGTH_SHORT).show();
                            meetingType = meetingTypeCodes.get(which);
                        }
                        // Starts both requests; the meetings reply then starts a further types
                        // request of its own.
                        loadMeetings();
                        loadMeetingTypes();
                    }
                });

                // Attach to the activity's decor view
                builder.setDecorView(getActivity().getWindow().getDecorView());

                // Build and show the dialog
                builder.build();
                builder.show();
            }
        });

        return view;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The destroyed fragment would keep its activity and views; the next newInstance makes a
        // new one.
        instance = null;
    }

}
