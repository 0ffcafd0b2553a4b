/*
 * Hosts the meetings screen: a toolbar, a day strip (MeetingMenuFragment) and the meeting list
 * (MeetingsListFragment), and passes calls between them. The arguments give a search point and a
 * title. A point of -1, -1 marks the favourites view, which hides the day strip and leaves the day
 * out of the title. The strip calls setSubtitle and setDayOfWeek, while the list calls
 * setRefreshing, updateTitleCount and openMeetingDetail. The refreshing flag is the state both
 * children share. Detail screens are started for a result, and a result that reports refreshed
 * data makes a favourites list reload.
 */
package me.yokeyword.sample.fragment2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import com.ibyteapps.meetingfinder.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import es.dmoral.toasty.Toasty;

import me.yokeyword.sample.base.BaseFragment;

public class MeetingsContainerFragment extends BaseFragment {

    private Toolbar toolbar;
    public String title;
    private Double latitude, longitude;
    private String baseTitle;
    private Context context;
    /**
     * Starts false, so the strip accepts taps before the first load has begun.
     */
    private Boolean refreshing = false;

    /**
     * Passing -1 for both lat and lng selects the favourites view, both here and in the list.
     */
    public static MeetingsContainerFragment newInstance(Double lat, Double lng, String title) {

        MeetingsContainerFragment fragment = new MeetingsContainerFragment();
        Bundle args = new Bundle();
        args.putDouble("lat", lat);
        args.putDouble("lng", lng);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // unpack arguments
        Bundle mArgs = getArguments();
        // latitude, longitude and title must be set before setupViews, which builds the title and
        // the child fragments from them.
        if (mArgs != null) {
            latitude = mArgs.getDouble("lat");
            longitude = mArgs.getDouble("lng");
            title = mArgs.getString("title");
        }
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_shop, container, false);
        setupViews(view, savedInstanceState);
        context = getContext();
        return view;
    }

    private void setupViews(View view, Bundle savedInstanceState) {

        toolbar = view.findViewById(R.id.toolbar);

        // The first title uses today's name in the default locale, which matches the list's
        // starting day of today.
        Calendar cal = Calendar.getInstance();
        String dayOfWeekString = cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
        setSubtitle(dayOfWeekString);

        initToolbarNav(toolbar);

        // Children are added only when no strip exists yet, so building the view again does not
        // stack a second strip and list.
        if (findChildFragment(MeetingMenuFragment.class) == null) {

            ArrayList<String> items = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.array_menu)));
            MeetingMenuFragment menuFragment = MeetingMenuFragment.newInstance(items);

            // hide search days if opened through favourites menu
            if (latitude == -1 && longitude == -1) {
                FrameLayout flListContainer = view.findViewById(R.id.fl_list_container);
                flListContainer.setVisibility(View.GONE);
            }
            loadRootFragment(R.id.fl_list_container, menuFragment);
            loadRootFragment(R.id.fl_content_container, MeetingsListFragment.newInstance(latitude, longitude, title), false, false);
        }
    }

    /**
     * Built from baseTitle each time, so counts do not pile up: a base of "Title - Tuesday" with
     * 12 meetings shows "Title - Tuesday (12)".
     */
    public void updateTitleCount(int meetingCount) {
        toolbar.setTitle(baseTitle + " (" + meetingCount + ")");
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Request code 100 is the one passed in openMeetingDetail. Only a favourites list is
        // reloaded.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getBoolean("data_refreshed")) {

                MeetingsListFragment listFragment = findChildFragment(MeetingsListFragment.class);
                if (listFragment != null) {
                    if (listFragment.favouriteMeetings) {
                        Toasty.warning(context, "Refreshing List").show();
                        listFragment.loadMeetings();
                        listFragment.loadMeetingTypes();
                    }
                }

            }
        }
    }

    /**
     * Set true when a load starts and false as items arrive, on a parse error or on an error reply.
     * MeetingMenuFragment reads it to block day changes.
     */
    public void setRefreshing(Boolean refresh) {
        refreshing = refresh;
    }

    @Override
    public void onDestroyView() {
        // A result is set on every view teardown, whether or not anything changed, so a caller
        // that checks data_refreshed reloads each time this screen closes.
        super.onDestroyView();

        Bundle bundle = new Bundle();
        bundle.putBoolean("data_refreshed", true);
        // Carries the same data_refreshed flag and RESULT_OK result code that the result handler
        // above checks.
        setFragmentResult(Activity.RESULT_OK, bundle);
    }

    /**
     * A title of "Downtown" with "Tuesday" gives "Downtown - Tuesday". The favourites view keeps
     * just the title. The result is kept in baseTitle for updateTitleCount.
     */
    public void setSubtitle(String subTitle) {
        baseTitle = this.title;
        if (latitude != -1.0 && longitude != -1.0) {
            baseTitle = baseTitle + " - " + subTitle;
        }
        toolbar.setTitle(baseTitle);
    }

    /**
     * Clears the type filter so the new day starts with all meeting types. The list's
     * filterChanged stays false, so its all-meetings total is taken from the new reply. Nothing
     * happens if there is no list child.
     */
    public void setDayOfWeek(final int dayOfWeek) {

        final MeetingsListFragment meetingsListFragment = findChildFragment(MeetingsListFragment.class);

        if (meetingsListFragment != null) {
            meetingsListFragment.day = dayOfWeek;
            meetingsListFragment.meetingType = "";
            meetingsListFragment.loadMeetings();
        }
    }

    /**
     * Request code 100 is the one that onFragmentResult checks.
     */
    public void openMeetingDetail(Bundle bundle) {

        MeetingDetailFragment detailFragment = new MeetingDetailFragment();
        detailFragment.setArguments(bundle);
        startForResult(detailFragment, 100);
    }

    /**
     * MeetingMenuFragment.selectDay reads this before it allows a day change.
     */
    public Boolean isRefreshing() {
        return refreshing;
    }

}
