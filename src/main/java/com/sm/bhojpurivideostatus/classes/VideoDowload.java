/*
 * Holds what DownloadedVideoAdapter shows for one file, namely its title and preview bitmap, plus
 * a video string; BaseStatusesFragment fills the title and the preview from each Status.
 */
package com.sm.bhojpurivideostatus.classes;

import android.graphics.Bitmap;

public class VideoDowload {
    private String sVideo;
    private String sVideoTitle;
    private Bitmap bImagePreview;

    public String getsVideo() {
        return sVideo;
    }

    public void setsVideo(String sVideo) {
        this.sVideo = sVideo;
    }

    public String getsVideoTitle() {
        return sVideoTitle;
    }

    public void setsVideoTitle(String sVideoTitle) {
        this.sVideoTitle = sVideoTitle;
    }

    public Bitmap getbImagePreview() {
        return bImagePreview;
    }

    public void setbImagePreview(Bitmap bImagePreview) {
        this.bImagePreview = bImagePreview;
    }
}
