/*
 * Carries one feed entry for LinearAdapter and PlayActivity. name is the image location that
 * Picasso loads, and sColor is the row's background color string for Color.parseColor. sVideoTitle
 * is the title shown and sVideoUrl the stream that is played.
 */
package com.sm.bhojpurivideostatus.classes;

public class DataView {
    private String name;
    private String sColor;
    private String sVideoTitle;
    private String sVideoUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getsColor() {
        return sColor;
    }

    public void setsColor(String sColor) {
        this.sColor = sColor;
    }

    public String getsVideoTitle() {
        return sVideoTitle;
    }

    public void setsVideoTitle(String sVideoTitle) {
        this.sVideoTitle = sVideoTitle;
    }

    public String getsVideoUrl() {
        return sVideoUrl;
    }

    public void setsVideoUrl(String sVideoUrl) {
        this.sVideoUrl = sVideoUrl;
    }
}
