/*
 * Shows a two-row list built from preferences. The first row is the subscription offer text or,
 * once subscribed, the renewal date, and the second row asks for a rating. showRows rebuilds the
 * rows when the view is made and again each time MainActivity shows this tab with its view in
 * place, so preference changes made in the meantime appear.
 */
package me.yokeyword.sample.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ibyteapps.meetingfinder.R;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;
import me.yokeyword.sample.adapter.PagerAdapter;
import me.yokeyword.sample.config.AppUtils;
import me.yokeyword.sample.listener.ItemClickListener;

/**
 * The settings tab: the annual offer that App stores, or its renewal date once subscribed, and a
 * row asking to rate the app.
 */
public class SettingsFragment extends SupportFragment {

    private static final int RATE_ROW = 1;
    private PagerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_list_menu, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        adapter = new PagerAdapter(_mActivity);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Only the rating row reacts; a tap on the offer row does nothing here.
                if (position == RATE_ROW) {
                    // Recorded before leaving for the store, so the flag is set as soon as the row
                    // is tapped.
                    AppUtils.setRatedShowed(_mActivity, true);
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + _mActivity.getPackageName())));
                }
            }
        });
        showRows();
        return recyclerView;
    }

    public void showRows() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(_mActivity);
        List<String> rows = new ArrayList<String>();
        if (AppUtils.isSubscribed(_mActivity)) {
            // A missing renewal date leaves the row as "Subscribed - renews " with nothing after
            // it.
            rows.add("Subscribed - renews " + preferences.getString("subscription_annual_renewal", ""));
        } else {
            rows.add(preferences.getString("subscription_annual", "Subscription offer unavailable"));
        }
        rows.add("Rate this app");
        adapter.setItems(rows);
    }
}
