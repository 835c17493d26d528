/*
 * Wraps a status file. isVideo checks only for a case-sensitive .mp4 ending, so clip.MP4 is not a
 * video.
 */
package com.sm.bhojpurivideostatus.classes;

import java.io.File;

public class Status {
    private final File file;

    public Status(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public boolean isVideo() {
        return file.getName().endsWith(".mp4");
    }
}
