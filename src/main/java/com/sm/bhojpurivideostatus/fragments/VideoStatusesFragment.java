/*
 * Supplies the status manager's video statuses to BaseStatusesFragment through the getStatuses
 * override.
 */
package com.sm.bhojpurivideostatus.fragments;

import com.sm.bhojpurivideostatus.classes.Status;

import java.util.List;

public class VideoStatusesFragment extends BaseStatusesFragment {

    @Override
    public List<Status> getStatuses() {
        return getStatusManager().getVideoStatuses();
    }

}
