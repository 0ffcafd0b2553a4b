package me.yokeyword.sample;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

/**
 * Starts the app the way Android does (App, then First and the activity it starts), -Dlaunches
 * times in the same app data, taps the texts of -Dtaps (comma separated; <back> presses the back
 * key) in turn, then prints the texts of the screen it reaches and writes its picture to
 * target/screen.png. Run by its own command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        // The device's location fix: Manhattan.
        Host.giveLocation(40.7308, -73.9973);
        Activity activity = null;
        for (int i = 0; i < Integer.getInteger("launches", 1); i++) {
            activity = Host.launch();
        }
        for (String text : System.getProperty("taps", "").split(",")) {
            if (!text.isEmpty()) {
                // The meetings list ignores taps within a second of the last one.
                Host.settle();
                if (text.equals("<back>")) {
                    activity.onBackPressed();
                } else {
                    Host.tap(activity, text);
                }
            }
        }
        Host.settle();
        Host.settle();
        View screen = Host.screen(activity);
        System.out.println("=== " + activity.getClass().getSimpleName() + " shows:");
        for (TextView view : Host.texts(screen)) {
            System.out.println("  " + view.getText());
        }
        System.out.println("=== last toast: " + ShadowToast.getTextOfLatestToast());
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
