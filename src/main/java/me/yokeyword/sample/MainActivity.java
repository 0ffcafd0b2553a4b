/*
 * Hosts two tabs whose screens sit side by side in two containers, and fills both containers only
 * at first creation. Switching tabs just changes which container is visible, so each tab's
 * fragments and back stacks stay alive. A tap on the TabLayout and a direct call to selectTab take
 * the same path. Showing the settings tab refreshes its rows from the stored preferences, and the
 * back key returns to tab 0 before leaving the activity.
 */
package me.yokeyword.sample;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;
import com.ibyteapps.meetingfinder.R;

import me.yokeyword.sample.fragment.LocationsFragment;
import me.yokeyword.sample.fragment.SettingsFragment;

/**
 * The main screen: tab 0 lists the saved locations, tab 1 is the settings tab. Each tab keeps its
 * own stack of screens in its own container.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The position in this array is the tab position, so its order must match the order in which
     * the tabs are added below.
     */
    private static final int[] TAB_CONTAINERS = {R.id.tab_locations, R.id.tab_settings};
    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        tabLayout = findViewById(R.id.tabs);
        tabLayout.addTab(tabLayout.newTab().setText("Meetings"));
        tabLayout.addTab(tabLayout.newTab().setText("Settings"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // On recreation the fragment manager restores both fragments itself, so adding them again
        // would stack a second copy in each container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.tab_locations, new LocationsFragment())
                    .add(R.id.tab_settings, new SettingsFragment())
                    .commit();
        }
    }

    public void selectTab(int index) {
        for (int i = 0; i < TAB_CONTAINERS.length; i++) {
            findViewById(TAB_CONTAINERS[i]).setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
        tabLayout.getTabAt(index).select();
        SettingsFragment settings = (SettingsFragment) getSupportFragmentManager().findFragmentById(R.id.tab_settings);
        // The view check keeps showRows from running before the fragment has built its adapter in
        // onCreateView.
        if (index == 1 && settings != null && settings.getView() != null) {
            settings.showRows();
        }
    }

    @Override
    public void onBackPressed() {
        // The back key leaves the settings tab first; the screens of tab 0 are on the back stack.
        if (tabLayout.getSelectedTabPosition() != 0) {
            selectTab(0);
        } else {
            super.onBackPressed();
        }
    }
}
