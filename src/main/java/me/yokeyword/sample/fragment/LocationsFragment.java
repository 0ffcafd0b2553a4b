package me.yokeyword.sample.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ibyteapps.meetingfinder.R;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;
import me.yokeyword.sample.FavouritesDatabase;
import me.yokeyword.sample.TodoDatabase;
import me.yokeyword.sample.adapter.LocationAdapter;
import me.yokeyword.sample.config.Constants;
import me.yokeyword.sample.config.LocationHelper;
import me.yokeyword.sample.config.NetworkChecker;
import me.yokeyword.sample.fragment2.MeetingsContainerFragment;
import me.yokeyword.sample.listener.ItemClickListener;
import me.yokeyword.sample.model.LocationItem;

/**
 * Tab 0: the saved locations. Row 0 is the current location, row 1 the favourites; a tap opens the
 * row's meetings, and the list is read again when they close.
 */
public class LocationsFragment extends SupportFragment {

    /**
     * This request code is paired with onFragmentResult, so only results from the meetings screen
     * can trigger a reload.
     */
    private static final int REQUEST_MEETINGS = 200;
    private static final int CURRENT_LOCATION_ROW = 0;
    // The two seed rows of the todos table come first, so they have _id 1 and 2.
    private static final long CURRENT_LOCATION_ID = 1;
    private static final long FAVOURITES_ID = 2;
    private LocationAdapter adapter;
    private TodoDatabase todoDatabase;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_list_menu, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        adapter = new LocationAdapter(_mActivity);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                openLocation(position);
            }
        });
        // Created before updateCurrentLocation, which writes to it at once.
        todoDatabase = new TodoDatabase(_mActivity);
        if (ContextCompat.checkSelfPermission(_mActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
        // This runs even when the permission was just requested and not yet answered; row 0 then
        // gets "-2" now and is worked out again when the answer comes back.
        updateCurrentLocation();
        return recyclerView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any answer, granted or not, under any request code, works out row 0 again.
        updateCurrentLocation();
    }

    /**
     * Stores the current fix in row 0 and asks the server for its weekly meeting count; with no fix
     * row 0 shows "Cannot access location".
     */
    private void updateCurrentLocation() {
        final Location fix = new LocationHelper().getCurrentLocation(_mActivity);
        if (fix == null) {
            // Codes of row 0's content: "-2" means no fix, "-1" means a count request was sent,
            // "0" means offline, and any other value is the count itself.
            todoDatabase.updateContent("-2", CURRENT_LOCATION_ID);
        } else {
            boolean connected = NetworkChecker.getInstance(_mActivity).isConnected();
            todoDatabase.updateTodo(fix.getLatitude(), fix.getLongitude(), connected ? "-1" : "0", CURRENT_LOCATION_ID);
            if (connected) {
                StringRequest request = new StringRequest(Request.Method.POST, Constants.baseUrl + "get_meetings_list.php",
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String result) {
                                storeCount(result);
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.d("LocationsFragment", "onErrorResponse: " + error.toString());
                                // The error path stores an empty reply, which counts as zero, so
                                // row 0 moves off "-1" and shows 0 after a failed request.
                                storeCount("");
                            }
                        }) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<>();
                        params.put("serversecret", Constants.authToken);
                        params.put("lat", String.valueOf(fix.getLatitude()));
                        params.put("lng", String.valueOf(fix.getLongitude()));
                        // Day -1 asks for the meetings of every day, the weekly count.
                        params.put("day", "-1");
                        params.put("meeting_type", "");
                        return params;
                    }
                };
                // Volley delivers both listeners on the main thread, so storeCount may touch the
                // adapter directly.
                Volley.newRequestQueue(_mActivity).add(request);
            }
        }
        // This first read shows whatever row 0 holds now; when a request was sent, storeCount
        // reads the rows again.
        loadLocations();
    }

    private void storeCount(String result) {
        int count = 0;
        try {
            // As in the meetings list, a reply of 5 characters or fewer holds no meetings.
            count = result.length() > 5 ? new JSONArray(result).length() : 0;
        } catch (JSONException e) {
            Log.d("LocationsFragment", "storeCount: " + e.toString());
        }
        todoDatabase.updateContent(String.valueOf(count), CURRENT_LOCATION_ID);
        loadLocations();
    }

    /**
     * Reads the rows again, after counting the saved favourites into row 1.
     */
    private void loadLocations() {
        Cursor favourites = new FavouritesDatabase(_mActivity).getFavourites();
        // Favourites are counted on every read, so a favourite added or removed elsewhere shows up
        // after the next load.
        todoDatabase.updateContent(String.valueOf(favourites.getCount()), FAVOURITES_ID);
        favourites.close();

        List<LocationItem> items = new ArrayList<LocationItem>();
        Cursor cursor = todoDatabase.getTodos();
        while (cursor.moveToNext()) {
            // Columns are read by position as id, title, content, latitude and longitude, so this
            // depends on the column order that getTodos selects.
            items.add(new LocationItem(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                    cursor.getDouble(3), cursor.getDouble(4)));
        }
        cursor.close();
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    private void openLocation(int position) {
        LocationItem item = adapter.getItem(position);
        // Only row 0 with the no-fix code opens the system location settings; every other row,
        // including row 0 with a count, opens its meetings.
        if (position == CURRENT_LOCATION_ROW && item.getContent().equals("-2")) {
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        } else {
            // The favourites row is stored at -1, -1, which opens the favourites list.
            startForResult(MeetingsContainerFragment.newInstance(item.getLat(), item.getLng(), item.getTitle()), REQUEST_MEETINGS);
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // A result without the flag, for example after backing out with no change, leaves the list
        // as it is.
        if (requestCode == REQUEST_MEETINGS && resultCode == Activity.RESULT_OK
                && data != null && data.getBoolean("data_refreshed")) {
            loadLocations();
        }
    }
}
