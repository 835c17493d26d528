/*
 * Binds a list of DataView items to rows, where a null entry is an ad slot instead of a video.
 * getItemViewType marks the nulls, so onCreateViewHolder builds a padded TextView for them instead
 * of the row layout, and onBindViewHolder skips them. Each video row gets the item's color as its
 * background, its title, and an image that Picasso loads from its name. addData and
 * removeLoadingView change the caller's list in place.
 */
package com.sm.bhojpurivideostatus.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sm.bhojpurivideostatus.R;
import com.sm.bhojpurivideostatus.classes.DataView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class LinearAdapter extends RecyclerView.Adapter<LinearAdapter.ViewHolder> {
    private static final int VIEW_TYPE_AD = 1;
    private final Context context;
    private final List<DataView> list;

    public LinearAdapter(Context context, List<DataView> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, [a, null, b] gives the types 0, 1, 0.
        return list.get(position) == null ? VIEW_TYPE_AD : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_AD) {
            TextView ad = new TextView(context);
            ad.setText(R.string.ad);
            ad.setPadding(32, 32, 32, 32);
            return new ViewHolder(ad);
        }
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DataView dataView = list.get(position);
        // The ad TextView has neither the image id nor the title id, so its holder's fields are
        // null and the row is left alone.
        if (dataView != null) {
            // Color.parseColor throws IllegalArgumentException for a color string it cannot parse.
            holder.itemView.setBackgroundColor(Color.parseColor(dataView.getsColor()));
            holder.title.setText(dataView.getsVideoTitle());
            Picasso.with(context).load(dataView.getName()).into(holder.image);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Removes only a trailing null; an empty list, or one that ends in a video, stays unchanged.
     * Neither this method nor addData notifies the RecyclerView.
     */
    public void removeLoadingView() {
        if (!list.isEmpty() && list.get(list.size() - 1) == null) {
            list.remove(list.size() - 1);
        }
    }

    public void addData(List<DataView> data) {
        list.addAll(data);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
        }
    }
}
