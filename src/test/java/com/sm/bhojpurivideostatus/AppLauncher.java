/*
 * Runs the app under Robolectric with native graphics and saves one screenshot per tab. It copies
 * every file from stubs/statuses into the statuses folder so that the status tabs have content,
 * then starts the app through AppHarness. For each of the five tabs it shows the tab, lets time
 * pass, draws the window's decor view into a bitmap and writes that bitmap as a PNG.
 */
package com.sm.bhojpurivideostatus;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import com.sm.bhojpurivideostatus.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

/** The start (mvn test -Dtest=AppLauncher): the app with the stand-ins, one PNG a tab in target/screens/. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        File statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        statuses.mkdirs();
        for (File sample : new File("stubs/statuses").listFiles()) {
            Files.copy(sample.toPath(), new File(statuses, sample.getName()).toPath());
        }
        MainActivity activity = AppHarness.startApp();
        File screens = new File("target/screens");
        screens.mkdirs();
        for (int tab = 0; tab < 5; tab++) {
            AppHarness.rows(activity, tab);
            // Twenty rounds give the main looper 5 s of simulated time and give background loads 1
            // s of real time before the screen is drawn.
            for (int i = 0; i < 20; i++) {
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));
                Thread.sleep(50);
            }
            View decor = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // Files are numbered from 1, so tab index 0 is saved as tab1.png.
            File screen = new File(screens, "tab" + (tab + 1) + ".png");
            try (FileOutputStream out = new FileOutputStream(screen)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen: " + screen.getAbsolutePath());
        }
    }
}
