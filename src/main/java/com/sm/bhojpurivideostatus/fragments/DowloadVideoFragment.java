/*
 * Lists the files in the VideoStatus folder on external storage and opens the tapped one in
 * DownloadedVideoPlayActivity. onCreateView builds the views, starts DownloadedVideosAsync and
 * attaches an adapter over the list field. The task scans the folder on a worker thread into its
 * own found list and merges it into list on the main thread in onPostExecute. The click listener
 * reads list by position, so rows keep the order that File.listFiles returned.
 */
package com.sm.bhojpurivideostatus.fragments;

import android.content.Intent;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.sm.bhojpurivideostatus.Adapter.DownloadedVideoAdapter;
import com.sm.bhojpurivideostatus.R;
import com.sm.bhojpurivideostatus.activity.DownloadedVideoPlayActivity;
import com.sm.bhojpurivideostatus.classes.ItemClickSupport;
import com.sm.bhojpurivideostatus.classes.VideoDowload;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DowloadVideoFragment extends Fragment {

    public DowloadVideoFragment() {
        // Required empty public constructor
    }

    RecyclerView rl_downloaded_video_list;
    /**
     * Backs the adapter; init creates it empty and only onPostExecute fills it, so rows appear
     * only after the whole scan finishes.
     */
    List<VideoDowload> list;
    VideoDowload videoDowload;
    DownloadedVideoAdapter adapter;
    VideoView vv_video;
    ImageView iv_path;
    RelativeLayout progressbar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_dowload_video, container, false);

        init(view);

        // The task starts before the adapter exists. This works because onPostExecute is delivered
        // on the main thread after onCreateView returns, and by then adapter has been assigned.
        new DownloadedVideosAsync().execute();

        adapter = new DownloadedVideoAdapter(list);

        rl_downloaded_video_list.setAdapter(adapter);

        rl_downloaded_video_list.setLayoutManager(new LinearLayoutManager(getActivity()));


        return view;
    }

    private void init(View view) {
        progressbar = view.findViewById(R.id.progressbar);
        list = new ArrayList<>();
        rl_downloaded_video_list = view.findViewById(R.id.rl_downloaded_video_list);
        ItemClickSupport.addTo(rl_downloaded_video_list).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // The absolute file path is sent under the VideoUrl key, so the player gets a
                // local path, not a network address.
                startActivity(new Intent(getActivity(), DownloadedVideoPlayActivity.class).putExtra("VideoUrl", list.get(position).getsVideo()));
            }
        });
    }

    //    ---------------------------------------------------------------------------------------------DownloadedVideosAsync ---------------------------------------------------------------------------------------------
    public class DownloadedVideosAsync extends AsyncTask<String, Integer, String> {
        /**
         * Filled on the worker thread and handed over in onPostExecute, so the list behind the
         * adapter is never changed off the main thread.
         */
        List<VideoDowload> found = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressbar.setVisibility(View.VISIBLE);

        }

        @Override
        protected String doInBackground(final String... strings) {

            File directory = new File(Environment.getExternalStorageDirectory(), "VideoStatus");
            // If the folder is missing or is a plain file, nothing is added and the list stays
            // empty. listFiles can still return null on an I/O error, hence the second check.
            if (directory.isDirectory()) {
                File listFiles[] = directory.listFiles();
                if (listFiles != null) {
                    // Every entry is taken, with no filter on extension and no skipping of
                    // subfolders.
                    for (int i = 0; i < listFiles.length; i++) {
                        videoDowload = new VideoDowload();
                        videoDowload.setsVideo(listFiles[i].getAbsolutePath());
                        // Takes the text after the last slash:
                        // /storage/emulated/0/VideoStatus/clip.mp4 gives clip.mp4, which the next
                        // step turns into the title clip.
                        String fileName = listFiles[i].getAbsolutePath().substring(listFiles[i].getAbsolutePath().lastIndexOf("/") + 1);
                        // replace removes every occurrence of .mp4, not just a trailing one, so
                        // a.mp4.mp4 also becomes a.
                        videoDowload.setsVideoTitle(fileName.replace(".mp4", ""));
                        // Decoding a frame for each file is the slow step that keeps this loop off
                        // the main thread.
                        videoDowload.setbImagePreview(ThumbnailUtils.createVideoThumbnail(listFiles[i].getAbsolutePath(),
                                MediaStore.Images.Thumbnails.MINI_KIND));
                        found.add(videoDowload);
                    }
                }
            }

            // The result is always null, so onPostExecute logs null and works from found instead.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.e("Response", "" + result);
            progressbar.setVisibility(View.GONE);
            list.addAll(found);
            adapter.notifyDataSetChanged();
        }
    }
}
