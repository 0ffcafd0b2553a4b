/*
 * Holds app-wide static values: coordinate defaults, the server address and token, and the tap
 * interval that AppUtils.shouldShowRating divides by.
 */
package me.yokeyword.sample.config;

public class Constants {

    public static Double defaultValue = 0.0;
    public static Double zeroValue = 0.0;
    public static final String placeholder = null;
    public static String baseUrl = "https://scripts.meetings.example/meeting_finder/android/1/";
    public static String authToken = "YOUR_AUTH_TOKEN";
    public static int tapThreshold = 2;

}
