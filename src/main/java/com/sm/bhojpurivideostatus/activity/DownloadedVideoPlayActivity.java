/*
 * Plays the local file whose path arrives in the VideoUrl extra, starting as soon as the activity
 * is created; BaseStatusesFragment passes a file's absolute path there.
 */
package com.sm.bhojpurivideostatus.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.VideoView;

import com.sm.bhojpurivideostatus.R;

public class DownloadedVideoPlayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloaded_video_play);
        VideoView videoView = findViewById(R.id.video);
        videoView.setVideoPath(getIntent().getStringExtra("VideoUrl"));
        videoView.start();
    }
}
