/*
 * Shows a list of VideoDowload items as rows built from the row layout. It reuses LinearAdapter's
 * ViewHolder, so the title and image views are found by the same ids. Each row shows the item's
 * title and preview bitmap, and the row count is the list's size.
 */
package com.sm.bhojpurivideostatus.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.sm.bhojpurivideostatus.R;
import com.sm.bhojpurivideostatus.classes.VideoDowload;

import java.util.List;

public class DownloadedVideoAdapter extends RecyclerView.Adapter<LinearAdapter.ViewHolder> {
    private final List<VideoDowload> list;

    public DownloadedVideoAdapter(List<VideoDowload> list) {
        this.list = list;
    }

    @Override
    public LinearAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LinearAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row, parent, false));
    }

    @Override
    public void onBindViewHolder(LinearAdapter.ViewHolder holder, int position) {
        holder.title.setText(list.get(position).getsVideoTitle());
        // A null preview bitmap leaves the row's image empty.
        holder.image.setImageBitmap(list.get(position).getbImagePreview());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
