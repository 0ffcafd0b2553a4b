/*
 * Static helpers for day and time handling, and for small counters and flags kept in the default
 * SharedPreferences under keys ending in _meetingfinder. Each increment reads the stored count
 * through its getter and writes back one more with apply, which saves asynchronously.
 * shouldShowRating combines the subscribed flag with the tap count and Constants.tapThreshold.
 */
package me.yokeyword.sample.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class AppUtils {

    public static int getTodayIndex(){
        GregorianCalendar cal = new GregorianCalendar();
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so this returns 0 to 6, with
        // Sunday as 0.
        return dayOfWeek - 1; // Calendar starts from sunday as first DOW
    }

    public static String formatTime(long timeInMillis){
        SimpleDateFormat sdf  = new SimpleDateFormat("HH:mm");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(timeInMillis);
        // This replaces the UTC zone set above, so the time is formatted in the device's default
        // zone. 0 ms gives "00:00" on a UTC device and "01:00" at UTC+1.
        sdf.setTimeZone(TimeZone.getDefault());
        return sdf.format(date.getTime());
    }

    public static void incrementLaunchCount(Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context)
                .edit();
        // A missing count reads as 0, so the first call stores 1.
        editor.putLong("launchCount_meetingfinder", getLaunchCount(context) + 1);
        editor.apply();
    }

    public static void setRatedShowed(Context context, Boolean ratedShowed){
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context)
                .edit();
        editor.putBoolean("ratedShowed_meetingfinder", ratedShowed);
        editor.apply();
    }

    public static boolean isTimeAfterNow(String time){

        // Both values are parsed from HH:mm, so only time of day is compared: "18:30" is after a
        // current time of 17:00. A time equal to the current minute returns false, and so does a
        // time not in HH:mm.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date timeToCompare = null;
        Date nowDate = null;
        try {
            timeToCompare = sdf.parse(time);
            // Formatting now and parsing it back drops the date and seconds, so 17:00:45 becomes
            // 17:00 on the same base date as the parsed time.
            nowDate =  sdf.parse(sdf.format(new Date()));
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }

        if(timeToCompare.after(nowDate)){
            return true;
        } else{
            return false;
        }
    }

    public static void incrementTapCount(Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context)
                .edit();
        editor.putLong("tapCount_meetingfinder", getTapCount(context) + 1);
        editor.apply();
    }

    public static void setSubscribed(Context context, Boolean subscribed){
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context)
                .edit();
        editor.putBoolean("subscribed_meetingfinder", subscribed);
        editor.apply();
    }

    public static long getLaunchCount(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getLong("launchCount_meetingfinder", 0);
    }

    public static Boolean isRatedShowed(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean("ratedShowed_meetingfinder", false);
    }

    public static Boolean isSubscribed(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean("subscribed_meetingfinder", false);
    }

    public static long getTapCount(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getLong("tapCount_meetingfinder", 0);
    }

    public static Boolean shouldShowRating(Context context){
        if(isSubscribed(context)) return false;
        // The modulo test runs first. With tapThreshold 2, counts 2, 4 and 6 pass while 1 and 3
        // fail. A threshold of 0 would throw ArithmeticException here.
        if(getTapCount(context) % Constants.tapThreshold != 0) return false;

        // A count of 0 also passes the modulo test, so this check keeps a fresh install from
        // showing the rating.
        if(getTapCount(context) < Constants.tapThreshold){
            return false;
        }
        return true;
    }
}
