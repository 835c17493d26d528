/*
 * Drives the whole app under Robolectric through AppHarness, with video requests answered by a
 * local HTTP server, and checks each tab, both players and the download path. The feed tests wait
 * with idleUntil for rows, tap one, and read the Intent that would start the next activity. They
 * then build that activity from the Intent to check what its VideoView received. The storage tests
 * copy sample files into emulated external storage before starting the app, since the status tabs
 * scan their folder when their view is built.
 */
package com.sm.bhojpurivideostatus;

import static com.sm.bhojpurivideostatus.AppHarness.fragment;
import static com.sm.bhojpurivideostatus.AppHarness.idleUntil;
import static com.sm.bhojpurivideostatus.AppHarness.rows;
import static com.sm.bhojpurivideostatus.AppHarness.startApp;
import static com.sm.bhojpurivideostatus.AppHarness.titles;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.sm.bhojpurivideostatus.activity.DownloadedVideoPlayActivity;
import com.sm.bhojpurivideostatus.activity.MainActivity;
import com.sm.bhojpurivideostatus.activity.PlayActivity;
import com.sm.bhojpurivideostatus.classes.myApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Every expected video URL is this prefix, then a folder number, then the title with .mp4, for
     * example 8/Holi.mp4 or 32/Lagan.mp4.
     */
    private static final String HOST = "http://videos-api.example/videos/";

    @Test
    public void startShowsFiveTitledTabs() throws Exception {
        ViewPager pager = startApp().findViewById(R.id.pager);
        // The application's onCreate ran against Robolectric's default network, which must count
        // as connected.
        assertTrue(myApplication.bNetworkStatus);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals("Photo statuses", pager.getAdapter().getPageTitle(3));
    }

    /** Lets the Latest tab's rows load and taps Holi. */
    private static Intent tapHoli(MainActivity activity, ViewGroup rows) throws Exception {
        // Six rows are five videos plus one ad slot. idleUntil returns without failing after 100
        // rounds, so a slow load shows up at the click or at the assertions instead.
        idleUntil(() -> rows.getChildCount() >= 6);
        rows.getChildAt(1).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void latestTabListsCategory8WithAdSlotAndOpensPlayer() throws Exception {
        MainActivity activity = startApp();
        ViewGroup rows = rows(activity, 0);
        Intent intent = tapHoli(activity, rows);
        // The null at index 3 is the ad slot, whose row has no title view.
        assertEquals(Arrays.asList("Chhath", "Holi", "Kajri", null, "Sawan", "Teej"), titles(rows));
        String[] colors = activity.getResources().getStringArray(R.array.background_colors);
        // Row 5 is Teej, the fifth video because the ad slot holds row 3, and it must carry the
        // fifth configured color, colors[4].
        assertEquals(Color.parseColor(colors[4]), ((ColorDrawable) rows.getChildAt(5).getBackground()).getColor());
        assertEquals(PlayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(HOST + "8/Holi.mp4", intent.getStringExtra("VideoUrl"));
        assertEquals("Holi", intent.getStringExtra("VideoTitle"));
        // The value "true" makes PlayActivity use the latest list for its own rows.
        assertEquals("true", intent.getStringExtra("arrayLove"));
    }

    @Test
    public void popularTabListsCategory32AndOpensPlayer() throws Exception {
        MainActivity activity = startApp();
        ViewGroup rows = rows(activity, 1);
        idleUntil(() -> rows.getChildCount() >= 2);
        assertEquals(Arrays.asList("Barat", "Lagan"), titles(rows));
        rows.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(HOST + "32/Lagan.mp4", intent.getStringExtra("VideoUrl"));
        // Any value other than "true" makes PlayActivity use the popular list.
        assertEquals("false", intent.getStringExtra("arrayLove"));
    }

    @Test
    public void withoutNetworkTabsToastAndFetchNothing() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Removing the active network and running the application's onCreate again sets
        // myApplication.bNetworkStatus to false before the activity starts.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ((myApplication) context).onCreate();
        MainActivity activity = startApp();
        assertEquals("No Internet Available", ShadowToast.getTextOfLatestToast());
        ViewGroup rows = rows(activity, 0);
        // The condition never becomes true when nothing loads, so this waits all 100 rounds, which
        // is 25 s of looper time and 5 s of real sleep, before checking that the list is still
        // empty.
        idleUntil(() -> rows.getChildCount() > 0);
        assertEquals(0, rows.getChildCount());
    }

    @Test
    public void playerPlaysListsSwitchesAndDownloads() throws Exception {
        MainActivity activity = startApp();
        PlayActivity player = Robolectric.buildActivity(PlayActivity.class, tapHoli(activity, rows(activity, 0))).setup().get();
        VideoView video = player.findViewById(R.id.video);
        assertEquals(HOST + "8/Holi.mp4", shadowOf(video).getVideoURIString());
        ViewGroup rows = (ViewGroup) ((ViewGroup) player.findViewById(R.id.recyclerview)).getChildAt(0);
        // The player's list has no null, unlike the tab's list, so row 3 here is Sawan.
        assertEquals(Arrays.asList("Chhath", "Holi", "Kajri", "Sawan", "Teej"), titles(rows));

        rows.getChildAt(3).performClick();
        assertEquals(HOST + "8/Sawan.mp4", shadowOf(video).getVideoURIString());
        assertEquals("Sawan", ((TextView) player.findViewById(R.id.title)).getText().toString());
        // The download takes the URL and title set by the last play, Sawan, not the ones in the
        // starting intent.
        player.findViewById(R.id.download).performClick();
        idleUntil(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("Video saved", ShadowToast.getTextOfLatestToast());
        File saved = new File(Environment.getExternalStorageDirectory(), "VideoStatus/Sawan.mp4");
        // The saved file must match the served sample byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/videos/8/Sawan.mp4").toPath()), Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void downloadOfMissingVideoFailsAndLeavesNoFile() throws Exception {
        MainActivity activity = startApp();
        // Only the URL is changed and the title stays Holi, so a failed download must not leave
        // VideoStatus/Holi.mp4 behind.
        Intent intent = tapHoli(activity, rows(activity, 0)).putExtra("VideoUrl", HOST + "8/Missing.mp4");
        Robolectric.buildActivity(PlayActivity.class, intent).setup().get().findViewById(R.id.download).performClick();
        idleUntil(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "VideoStatus/Holi.mp4").exists());
    }

    /**
     * Copies a sample to a path in emulated external storage, creating the parent folders;
     * Files.copy throws if the target already exists.
     */
    private static File copy(String sample, String path) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Files.copy(new File("stubs/" + sample).toPath(), file.toPath());
        return file;
    }

    /** Taps the row and checks that the player opens on the file and plays it. */
    private static void assertTapPlays(MainActivity activity, ViewGroup rows, int row, File file) {
        rows.getChildAt(row).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DownloadedVideoPlayActivity.class.getName(), intent.getComponent().getClassName());
        VideoView video = Robolectric.buildActivity(DownloadedVideoPlayActivity.class, intent).setup().get().findViewById(R.id.video);
        // The VideoView must get the file's absolute path as a local path, not as a URI.
        assertEquals(file.getAbsolutePath(), shadowOf(video).getVideoPath());
    }

    @Test
    public void downloadsTabListsVideoStatusFolderAndPlaysATappedFile() throws Exception {
        copy("videos/8/Holi.mp4", "VideoStatus/Holi.mp4");
        File teej = copy("videos/8/Teej.mp4", "VideoStatus/Teej.mp4");
        MainActivity activity = startApp();
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1, false);
        Thread.sleep(1000); // the scan ends off the main thread
        Object downloads = fragment(activity, 2);
        // Reads the downloads fragment's private field named list by reflection; it must still be
        // empty while that tab has not been shown.
        Field list = downloads.getClass().getDeclaredField("list");
        list.setAccessible(true);
        assertEquals(0, ((List<?>) list.get(downloads)).size());
        ViewGroup rows = rows(activity, 2);
        idleUntil(() -> rows.getChildCount() >= 2);
        List<String> titles = titles(rows);
        // The titles are compared as sets, so the test does not depend on the order in which the
        // files are listed; the tapped row is then found by its title.
        assertEquals(new HashSet<>(Arrays.asList("Holi", "Teej")), new HashSet<>(titles));
        assertTapPlays(activity, rows, titles.indexOf("Teej"), teej);
    }

    @Test
    public void statusTabsListPhotosAndVideosApartAndPlayAVideo() throws Exception {
        String folder = "WhatsApp/Media/.Statuses/";
        copy("statuses/sample.jpg", folder + "photo.jpg");
        File video = copy("statuses/sample.mp4", folder + "clip.mp4");
        // A .nomedia file in the same folder must appear on neither tab, because its name ends in
        // neither .jpg nor .mp4.
        copy("statuses/sample.jpg", folder + ".nomedia");
        MainActivity activity = startApp();
        // Titles are whole file names, extension included, as BaseStatusesFragment sets them.
        assertEquals(Arrays.asList("photo.jpg"), titles(rows(activity, 3)));
        ViewGroup rows = rows(activity, 4);
        assertEquals(Arrays.asList("clip.mp4"), titles(rows));
        assertTapPlays(activity, rows, 0, video);
    }

    @Test
    public void withoutFoldersStorageTabsListNothing() throws Exception {
        MainActivity activity = startApp();
        ViewGroup downloads = rows(activity, 2);
        idleUntil(() -> downloads.getChildCount() > 0);
        assertEquals(0, downloads.getChildCount());
        // With no statuses folder, listFiles gives null, so both status tabs show no rows.
        assertEquals(0, rows(activity, 3).getChildCount());
        assertEquals(0, rows(activity, 4).getChildCount());
    }
}
