/*
 * Lists status files from one fixed folder under external storage, split by name suffix: .jpg for
 * photos and .mp4 for videos.
 */
package com.sm.bhojpurivideostatus.classes;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StatusManager {

    public List<Status> getPhotoStatuses() {
        return getStatuses(".jpg");
    }

    public List<Status> getVideoStatuses() {
        return getStatuses(".mp4");
    }

    private List<Status> getStatuses(String extension) {
        List<Status> statuses = new ArrayList<>();
        // listFiles gives null when the folder is missing or unreadable, which yields an empty
        // list. Subfolders are not searched, and a name such as .nomedia matches neither suffix.
        File[] files = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses").listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(extension)) {
                    statuses.add(new Status(file));
                }
            }
        }
        return statuses;
    }
}
