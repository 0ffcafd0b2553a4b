/*
 * Fills a detail screen from its argument bundle and offers one button that toggles whether the
 * meeting is saved as a favourite. The saved state is read back from the favourites database after
 * every change rather than kept in memory. Each toggle sets an OK result carrying data_refreshed,
 * so the screen beneath reloads when this one closes.
 */
package me.yokeyword.sample.fragment2;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ibyteapps.meetingfinder.R;

import me.yokeyword.sample.FavouritesDatabase;
import me.yokeyword.sample.TodoDatabase;
import me.yokeyword.sample.base.BaseFragment;

/**
 * Shows one meeting from the bundle that MeetingsListFragment.openMeetingDetail builds, and adds it
 * to or removes it from the favourites. A change is returned as data_refreshed.
 */
public class MeetingDetailFragment extends BaseFragment {

    private Button favouriteButton;
    private long meetingId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_meeting_detail, container, false);
        final Bundle args = getArguments();
        // Kept in a field because the click listener and isFavourite both look it up later.
        meetingId = args.getLong("id");

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(args.getString("location"));
        initToolbarNav(toolbar);

        // The day argument indexes array_menu_full directly, so it must be a valid position in
        // that array.
        String dayText = getResources().getStringArray(R.array.array_menu_full)[args.getInt("day")];
        ((TextView) view.findViewById(R.id.tv_title)).setText(args.getString("title"));
        ((TextView) view.findViewById(R.id.tv_Time)).setText(dayText + ", " + args.getString("time") + " - " + args.getString("end_time"));
        ((TextView) view.findViewById(R.id.tv_content)).setText(args.getString("address"));
        TextView distanceView = view.findViewById(R.id.tv_Distance);
        distanceView.setText(args.getString("distance"));
        // "-1" means no distance is known, as in the favourites list.
        distanceView.setVisibility(args.getString("distance").equals("-1") ? View.GONE : View.VISIBLE);

        favouriteButton = view.findViewById(R.id.btn_favourite);
        showFavouriteState();
        favouriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFavourite()) {
                    new FavouritesDatabase(_mActivity).deleteFavourite(meetingId);
                } else {
                    new TodoDatabase(_mActivity).addFavourite(meetingId, args.getDouble("latitude"), args.getDouble("longitude"),
                            args.getDouble("sourceLatitude"), args.getDouble("sourceLongitude"), args.getString("location"));
                }
                // The result is set on every toggle, so adding and then removing again still
                // reports a change.
                Bundle result = new Bundle();
                result.putBoolean("data_refreshed", true);
                setFragmentResult(Activity.RESULT_OK, result);
                // Queries the database again, so the label follows the stored state after the
                // write.
                showFavouriteState();
            }
        });
        return view;
    }

    private boolean isFavourite() {
        // getFavourite gives an empty set when the meeting is not saved.
        return new FavouritesDatabase(_mActivity).getFavourite(meetingId).size() > 0;
    }

    private void showFavouriteState() {
        favouriteButton.setText(isFavourite() ? "Remove from Favourites" : "Add to Favourites");
    }
}
