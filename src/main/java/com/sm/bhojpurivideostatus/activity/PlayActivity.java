/*
 * Plays a streamed video and lets the user switch to another from a list or save the current one
 * to external storage. onCreate plays the video named in the intent, then shows one of two static
 * lists, chosen by the arrayLove extra; tapping a row plays that entry in the same VideoView. play
 * keeps the current URL and title in fields, and the download button hands those to DownloadAsync,
 * so a download always takes whatever is playing at the moment of the tap.
 */
package com.sm.bhojpurivideostatus.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.sm.bhojpurivideostatus.Adapter.LinearAdapter;
import com.sm.bhojpurivideostatus.R;
import com.sm.bhojpurivideostatus.classes.DataView;
import com.sm.bhojpurivideostatus.classes.ItemClickSupport;
import com.sm.bhojpurivideostatus.fragments.LatestVideoFragment;
import com.sm.bhojpurivideostatus.fragments.PopularFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PlayActivity extends Activity {
    VideoView videoView;
    TextView title;
    String sVideoUrl, sVideoTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        videoView = findViewById(R.id.video);
        title = findViewById(R.id.title);
        play(getIntent().getStringExtra("VideoUrl"), getIntent().getStringExtra("VideoTitle"));

        // Only the exact string "true" selects the latest list; "false", any other value or a
        // missing extra selects the popular list. The adapter gets the static list itself, not a
        // copy.
        final List<DataView> list = "true".equals(getIntent().getStringExtra("arrayLove")) ? LatestVideoFragment.arrayLatest2 : PopularFragment.arrayPopular2;
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        // This is registered before setAdapter, so rows created while the adapter fills already
        // get the click listener.
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                play(list.get(position).getsVideoUrl(), list.get(position).getsVideoTitle());
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new LinearAdapter(this, list));

        findViewById(R.id.download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DownloadAsync().execute(sVideoUrl, sVideoTitle);
            }
        });
    }

    private void play(String videoUrl, String videoTitle) {
        sVideoUrl = videoUrl;
        sVideoTitle = videoTitle;
        title.setText(videoTitle);
        videoView.setVideoURI(Uri.parse(videoUrl));
        videoView.start();
    }

    public class DownloadAsync extends AsyncTask<String, Integer, Boolean> {
        OkHttpClient client = new OkHttpClient();

        @Override
        protected Boolean doInBackground(final String... strings) {
            File directory = new File(Environment.getExternalStorageDirectory(), "VideoStatus");
            // The title is used as the file name as given, so Sawan is saved as
            // VideoStatus/Sawan.mp4, and downloading the same title again overwrites that file.
            File file = new File(directory, strings[1] + ".mp4");
            try (Response response = client.newCall(new Request.Builder().url(strings[0]).build()).execute()) {
                // A non-success status returns before the folder or the file is touched.
                if (!response.isSuccessful()) {
                    return false;
                }
                // The whole body is read into memory before the file is opened.
                byte[] bytes = response.body().bytes();
                directory.mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(bytes);
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, from the network or from the disk, ends as false, and the file is
                // deleted so that no partial video stays behind.
                file.delete();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean saved) {
            super.onPostExecute(saved);
            Toast.makeText(PlayActivity.this, saved ? "Video saved" : "Download failed", Toast.LENGTH_LONG).show();
        }
    }
}
