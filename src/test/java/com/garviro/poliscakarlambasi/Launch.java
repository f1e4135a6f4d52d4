package com.garviro.poliscakarlambasi;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start: Robolectric, as the app's host, launches MainActivity on a phone-sized screen,
 * taps the views named in -Dtaps (comma-separated ids), lets -Dms milliseconds pass, prints the lights
 * and the toggle button and saves the window to target/screen.png. Its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void launch() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (String name : System.getProperty("taps", "").split(",")) {
            if (name.isEmpty()) continue;
            activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName())).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(System.getProperty("ms", "0"))));
        for (int id : new int[] {R.id.blueLight, R.id.redLight}) {
            View light = activity.findViewById(id);
            System.out.printf("%s: colour 0x%08X, %s%n", activity.getResources().getResourceEntryName(id),
                    ((ColorDrawable) light.getBackground()).getColor(), light.getVisibility() == View.VISIBLE ? "visible" : "gone");
        }
        System.out.println("toggleButton: " + ((Button) activity.findViewById(R.id.toggleButton)).getText());
        View root = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screen.png");
    }
}
