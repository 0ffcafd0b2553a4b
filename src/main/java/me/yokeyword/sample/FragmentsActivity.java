package me.yokeyword.sample;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.e_2;

import b.j.a.i;
import b.j.a.n;

import c.h.a.b_2;
import c.h.a.c_2;

import com.ibyteapps.meetingfinder.R;

import java.util.ArrayList;

public class FragmentsActivity extends e_2 {

    /**
     * Pages are built in a fixed order: welcome, permission, ads. parseColor takes "#RRGGBB" and
     * throws IllegalArgumentException on a malformed string.
     */
    private ArrayList<c_2> createPages() {
        c_2 welcomePage = new c_2("Welcome",
                "Thank you for downloading Meeting Finder.",
                Color.parseColor("#678FB4"),
                R.drawable.onboarding_main1, R.drawable.onboarding_icons1);
        
        c_2 permissionPage = new c_2("Your Permission",
                "In a minute, we will ask for your permission to access your location.\n\nThe app works best with this permission. You can turn it off later should you change your mind.",
                Color.parseColor("#9B90BC"),
                R.drawable.onboarding_main2, R.drawable.onboarding_icons2);

        c_2 adsPage = new c_2("Ad-Supported",
                "This is an ad-supported app, please help us by spreading the word around. \n\nAdverts can be removed by subscribing to the app. It is free to try for 7 days.",
                Color.parseColor("#65B0B4"),
                R.drawable.onboarding_main3, R.drawable.onboarding_icons3);

        ArrayList<c_2> pages = new ArrayList<>();
        pages.add(welcomePage);
        pages.add(permissionPage);
        pages.add(adsPage);
        
        return pages;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragments_activity_layout);

        i fm = getSupportFragmentManager();
        b_2 onboardingFragment = c.h.a.b_2.a(this.createPages());
        n transaction = fm.a();
        transaction.a(R.id.fragment_container, onboardingFragment);
        transaction.b();

        onboardingFragment.a(new c.h.a.g.e_2() {

            @Override
            public void a() {
                // The "onBoardingShown" key must match the one First reads; once it is true, later
                // launches skip onboarding. apply() updates the in-memory value at once and writes
                // to disk in the background.
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(FragmentsActivity.this);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("onBoardingShown", true);
                editor.apply();
                Intent intent = new Intent();
                // 999 travels as the extra "resultCode", while RESULT_OK is the actual result
                // code.
                intent.putExtra("resultCode", 999);
                FragmentsActivity.this.setResult(RESULT_OK, intent);
                
                Intent mainIntent = new Intent(FragmentsActivity.this, MainActivity.class);
                // Clearing the task removes onboarding from the back stack, so Back from
                // MainActivity does not return here.
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                FragmentsActivity.this.startActivity(mainIntent);
            }
        });
    }
}
