/*
 * Shows a three-page swipe onboarding built from PaperOnboardingPage items. When the user swipes
 * right past the last page, it records that onboarding was shown and opens MainActivity in a fresh
 * task. First reads the onBoardingShown preference written here to skip onboarding on later
 * launches.
 */
package me.yokeyword.sample;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ramotion.paperonboarding.PaperOnboardingFragment;
import com.ramotion.paperonboarding.PaperOnboardingPage;
import com.ramotion.paperonboarding.listeners.PaperOnboardingOnRightOutListener;

import com.ibyteapps.meetingfinder.R;

import java.util.ArrayList;

public class FragmentsActivity extends AppCompatActivity {

    /**
     * Builds the pages in display order: welcome, location permission, then ads. Each page takes a
     * title, a body, a background colour parsed from a hex string, and two drawables.
     */
    private ArrayList<PaperOnboardingPage> createPages() {
        PaperOnboardingPage welcomePage = new PaperOnboardingPage("Welcome",
                "Thank you for downloading Meeting Finder.",
                Color.parseColor("#678FB4"),
                R.drawable.onboarding_main1, R.drawable.onboarding_icons1);
        
        PaperOnboardingPage permissionPage = new PaperOnboardingPage("Your Permission",
                "In a minute, we will ask for your permission to access your location.\n\nThe app works best with this permission. You can turn it off later should you change your mind.",
                Color.parseColor("#9B90BC"),
                R.drawable.onboarding_main2, R.drawable.onboarding_icons2);

        PaperOnboardingPage adsPage = new PaperOnboardingPage("Ad-Supported",
                "This is an ad-supported app, please help us by spreading the word around. \n\nAdverts can be removed by subscribing to the app. It is free to try for 7 days.",
                Color.parseColor("#65B0B4"),
                R.drawable.onboarding_main3, R.drawable.onboarding_icons3);

        ArrayList<PaperOnboardingPage> pages = new ArrayList<>();
        pages.add(welcomePage);
        pages.add(permissionPage);
        pages.add(adsPage);
        
        return pages;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragments_activity_layout);

        FragmentManager fm = getSupportFragmentManager();
        // The page list is handed over when the fragment is created, so the pages are fixed before
        // the fragment is added.
        PaperOnboardingFragment onboardingFragment = PaperOnboardingFragment.newInstance(this.createPages());
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.fragment_container, onboardingFragment);
        transaction.commit();

        // The listener is attached right after commit. Because commit only schedules the
        // transaction, it is in place before the fragment appears.
        onboardingFragment.setOnRightOutListener(new PaperOnboardingOnRightOutListener() {

            @Override
            public void onRightOut() {
                // apply() writes to disk asynchronously, but later reads in this process see the
                // new value at once.
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(FragmentsActivity.this);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("onBoardingShown", true);
                editor.apply();
                // The result carries RESULT_OK, and 999 is placed in an extra named resultCode
                // rather than passed as the result code itself.
                Intent intent = new Intent();
                intent.putExtra("resultCode", 999);
                FragmentsActivity.this.setResult(RESULT_OK, intent);
                
                Intent mainIntent = new Intent(FragmentsActivity.this, MainActivity.class);
                // Starting MainActivity with CLEAR_TASK and NEW_TASK finishes the onboarding task,
                // so pressing Back does not return to the pages.
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                FragmentsActivity.this.startActivity(mainIntent);
            }
        });
    }
}
