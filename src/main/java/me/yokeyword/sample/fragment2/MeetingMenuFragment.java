/*
 * Shows a horizontal strip of day labels and turns a tap on one into a day change for the
 * enclosing MeetingsContainerFragment. The labels arrive in the arguments bundle and are read in
 * onCreate. The view is inflated in onCreateView, and the adapter, listener and first selection
 * are wired in onActivityCreated, so that lifecycle order must hold. A tap goes to selectDay,
 * which checks the parent's refreshing flag and then passes the full day name to the toolbar and
 * the index to setDayOfWeek, which reloads the list. The selected index is kept across recreation
 * through onSaveInstanceState.
 */
package me.yokeyword.sample.fragment2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ibyteapps.meetingfinder.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;

import es.dmoral.toasty.Toasty;

import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;
import me.yokeyword.sample.adapter.MenuAdapter;
import me.yokeyword.sample.base.BaseListFragment;
import me.yokeyword.sample.listener.ItemClickListener;

public class MeetingMenuFragment extends BaseListFragment {

    private RecyclerView recyclerView;
    private MenuAdapter adapter;
    private Context context;
    /**
     * Index of the highlighted day; -1 only until onActivityCreated picks one.
     */
    private int selectedDay = -1;
    private ArrayList<String> menus;

    public static MeetingMenuFragment newInstance(ArrayList<String> data) {

        Bundle args = new Bundle();
        args.putStringArrayList("arg_menus", data);
        MeetingMenuFragment fragment = new MeetingMenuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultNoAnimator();
    }

    /**
     * The day is the tapped adapter position, and the label arrays and the list's day field share
     * this numbering.
     */
    private void selectDay(int day) {

        // Tapping the day that is already selected does nothing, so no second load starts for it.
        if (day == selectedDay) {
            return;
        }
        // While the list is loading the tap is refused before selectedDay changes, so tapping the
        // same day again later still goes through.
        if (((MeetingsContainerFragment) getParentFragment()).isRefreshing()) {
            Toasty.info(context, "Finishing current task, try again").show();
            return;
        }
        selectedDay = day;
        adapter.setSelected(day);

        // The full names are read at the same index as the short labels shown in the strip, so
        // both resource arrays must keep the same order.
        ArrayList<String> items = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.array_menu_full)));
        ((MeetingsContainerFragment) getParentFragment()).setSubtitle(items.get(day));
        ((MeetingsContainerFragment) getParentFragment()).setDayOfWeek(day);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_menu, container, false);
        initViews(view);

        context = view.getContext();
        return view;
    }

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.recy);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // set menu
        LinearLayoutManager manager = new LinearLayoutManager(_mActivity, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new MenuAdapter(_mActivity);
        recyclerView.setAdapter(adapter);
        adapter.setItems(menus);
        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                selectDay(position);
            }
        });

        // After recreation the saved index is highlighted again; otherwise today is chosen.
        if (savedInstanceState != null) {
            selectedDay = savedInstanceState.getInt("save_state_position");
            adapter.setSelected(selectedDay);
        } else {
            GregorianCalendar cal = new GregorianCalendar();
            // DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting one gives a 0-based strip
            // index; on a Wednesday (4) index 3 is selected.
            int day = cal.get(GregorianCalendar.DAY_OF_WEEK) - 1;
            selectedDay = day;
            adapter.setSelected(day);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle mArgs = getArguments();
        if (mArgs != null) {
            menus = mArgs.getStringArrayList("arg_menus");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back under the same key in onActivityCreated.
        outState.putInt("save_state_position", selectedDay);
    }
}
