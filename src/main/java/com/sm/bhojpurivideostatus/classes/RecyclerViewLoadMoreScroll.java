/*
 * Holds one loading flag, which setLoaded resets to false.
 */
package com.sm.bhojpurivideostatus.classes;

public class RecyclerViewLoadMoreScroll {
    private boolean isLoading;

    public void setLoaded() {
        isLoading = false;
    }
}
