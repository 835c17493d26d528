/*
 * Shows a list of status files and opens the videos among them in DownloadedVideoPlayActivity when
 * tapped. Subclasses choose the files through getStatuses and can use getStatusManager for the
 * scan. onCreateView turns each Status into a VideoDowload row, with the file name as its title
 * and a preview bitmap, then wires up the clicks and the adapter.
 */
package com.sm.bhojpurivideostatus.fragments;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sm.bhojpurivideostatus.Adapter.DownloadedVideoAdapter;
import com.sm.bhojpurivideostatus.R;
import com.sm.bhojpurivideostatus.activity.DownloadedVideoPlayActivity;
import com.sm.bhojpurivideostatus.classes.ItemClickSupport;
import com.sm.bhojpurivideostatus.classes.Status;
import com.sm.bhojpurivideostatus.classes.StatusManager;
import com.sm.bhojpurivideostatus.classes.VideoDowload;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseStatusesFragment extends Fragment {
    private final StatusManager statusManager = new StatusManager();

    public abstract List<Status> getStatuses();

    public StatusManager getStatusManager() {
        return statusManager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dowload_video, container, false);
        // This runs once per view creation, on the main thread, so files added later appear only
        // when the view is built again.
        final List<Status> statuses = getStatuses();
        List<VideoDowload> list = new ArrayList<>();
        for (Status status : statuses) {
            String path = status.getFile().getAbsolutePath();
            VideoDowload videoDowload = new VideoDowload();
            videoDowload.setsVideoTitle(status.getFile().getName());
            // Videos get a small thumbnail from the media framework, and photos get the full
            // decoded file. Either can be null for a file that cannot be read, which leaves the
            // row's image empty.
            videoDowload.setbImagePreview(status.isVideo()
                    ? ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND)
                    : BitmapFactory.decodeFile(path));
            list.add(videoDowload);
        }

        RecyclerView recyclerView = view.findViewById(R.id.rl_downloaded_video_list);
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // The rows were built from statuses in the same order, so position n maps back to
                // file n; taps on photos do nothing.
                if (statuses.get(position).isVideo()) {
                    // The absolute path travels in the VideoUrl extra, which
                    // DownloadedVideoPlayActivity passes to setVideoPath.
                    startActivity(new Intent(getActivity(), DownloadedVideoPlayActivity.class).putExtra("VideoUrl", statuses.get(position).getFile().getAbsolutePath()));
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new DownloadedVideoAdapter(list));
        return view;
    }
}
