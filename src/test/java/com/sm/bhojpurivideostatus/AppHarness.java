package com.sm.bhojpurivideostatus;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sm.bhojpurivideostatus.activity.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import videoapi.VideoApiServer;

/** Shared by the tests and AppLauncher. */
final class AppHarness {
    private static HttpServer server;

    /** Starts the app, its hosts proxied to the stand-in server. */
    static MainActivity startApp() throws IOException {
        if (server == null) {
            // Started once per JVM on a free port (0), then shared.
            server = VideoApiServer.start(0);
        }
        // Set before the activity is built, so its first requests already go to the local server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Shows the tab and gives the live column of its list's rows. */
    static ViewGroup rows(MainActivity activity, int tab) {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(tab, false);
        shadowOf(getMainLooper()).idle();
        View view = fragment(activity, tab).getView();
        // Tabs 0 and 1 use R.id.recyclerview and the rest rl_downloaded_video_list; child 0 is the
        // column holding the rows.
        return (ViewGroup) ((ViewGroup) view.findViewById(tab < 2 ? R.id.recyclerview : R.id.rl_downloaded_video_list)).getChildAt(0);
    }

    /** The fragment that the pager shows on the tab. */
    static Fragment fragment(MainActivity activity, int tab) {
        // FragmentPagerAdapter's tag for each page, built from the pager id and the position.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab);
    }

    /** The rows' titles, null for an ad slot. */
    static List<String> titles(ViewGroup rows) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = rows.getChildAt(i).findViewById(R.id.title);
            titles.add(title == null ? null : title.getText().toString());
        }
        return titles;
    }

    /** Advances the clock, at most 100 times, until the condition holds. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Up to 100 rounds, 25 s of clock, then returns quietly, so the caller's asserts must
        // catch a miss. The sleep gives background threads real time.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(50);
        }
    }
}
