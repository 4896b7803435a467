/*
 * Feeds the home grid. Glide loads each item's Image URL into a rounded image, and a tap goes to
 * an ItemClickListener built around the row's holder. addFooter appends an empty Data item and
 * sets isLoadingAdded, so the last position then reports view type 1 and gets a plain loading row
 * with nothing to bind.
 */
package com.app.design.handgallery.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.design.handgallery.Activity.MainActivity;
import com.app.design.handgallery.Model.DataResponse;
import com.app.design.handgallery.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.makeramen.roundedimageview.RoundedImageView;

import app.adapter.click.ItemClickListener;
import app.common.BaseMarker;

import java.util.ArrayList;
import java.util.List;

/**
 * The home grid: image rows (view type 2) and, at the end while more pages exist, one loading row
 * (view type 1) held as an empty item.
 */
public class CustomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final MainActivity activity;
    public final BaseMarker listener;
    /**
     * Public and replaceable, so whoever assigns it decides which list the grid shows.
     */
    public List<DataResponse.Data> items = new ArrayList<>();
    /**
     * While this is true, whichever item is last is treated as the footer, so it has to be cleared
     * whenever that empty item is removed.
     */
    public boolean isLoadingAdded = false;

    public CustomAdapter(MainActivity activity, BaseMarker listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void addFooter() {
        isLoadingAdded = true;
        items.add(new DataResponse.Data());
        notifyItemInserted(items.size() - 1);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: 12 images plus a footer make 13 items; position 12 is type 1, and positions 0
        // to 11 are type 2.
        return isLoadingAdded && position == items.size() - 1 ? 1 : 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 1) {
            // ViewHolder is abstract, so an empty anonymous subclass wraps the loading layout.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_loading, parent, false)) {
            };
        }
        return new MyViewHolder(inflater.inflate(R.layout.listitem_grid_child, parent, false), this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof MyViewHolder) {
            MyViewHolder holder = (MyViewHolder) viewHolder;
            // The loading row is not a MyViewHolder, so it is skipped above. DiskCacheStrategy.ALL
            // keeps both the downloaded original and the resized result on disk.
            Glide.with(activity).load(items.get(position).Image).placeholder(R.drawable.placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.imgvw);
            holder.imgvw.setOnClickListener(new ItemClickListener(holder));
        }
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public final RoundedImageView imgvw;
        /**
         * Lets a click listener that is given only the holder reach the adapter.
         */
        public final CustomAdapter adapter;

        public MyViewHolder(View v, CustomAdapter adapter) {
            super(v);
            this.adapter = adapter;
            imgvw = v.findViewById(R.id.imgvw);
        }
    }
}
