/*
 * Routes each app launch: it increments the launch count, then starts either MainActivity or the
 * onboarding FragmentsActivity. The chosen screen starts as a new task that replaces this one.
 */
package me.yokeyword.sample;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import com.ibyteapps.meetingfinder.R;

import me.yokeyword.sample.config.AppUtils;

public class First extends AppCompatActivity {
    private Context appContext;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 999 sends the user on to MainActivity.
        if (requestCode == 999) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);

        appContext = this;
        Intent intent;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        
        AppUtils.isSubscribed(this);
        // The count is incremented before it is read below, so the check includes this launch.
        AppUtils.incrementLaunchCount(this);

        boolean onBoardingShown = preferences.getBoolean("onBoardingShown", false);

        // Onboarding is shown only during the first launches until it has been completed
        if (onBoardingShown || AppUtils.getLaunchCount(appContext) >= 2L) {
            intent = new Intent(this, MainActivity.class);
        } else {
            intent = new Intent(this, FragmentsActivity.class);
        }

        // CLEAR_TASK combined with NEW_TASK removes this activity from the back stack, so pressing
        // Back on the next screen does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
