/*
 * Lists other apps: each AppModel becomes an inflated item_other_app card with its icon resource
 * and name. Tapping a card starts, through the owning fragment, an ACTION_VIEW intent for the
 * market: link to that app's package.
 */
package com.app.design.handgallery.Adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.design.handgallery.Model.AppModel;
import com.app.design.handgallery.R;

import java.util.List;

/**
 * A card per app with its icon and name; a tap opens the app's store page.
 */
public class AppsRecyclerViewAdapter extends RecyclerView.Adapter<AppsRecyclerViewAdapter.MyViewHolder> {
    public final Fragment fragment;
    /**
     * Kept by reference, so changes to this list show only after a matching notify call.
     */
    public final List<AppModel> items;

    public AppsRecyclerViewAdapter(Fragment fragment, List<AppModel> items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the card itself.
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_other_app, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final AppModel app = items.get(position);
        holder.app_icon.setImageResource(app.icon);
        holder.app_name.setText(app.name);
        // A fresh listener on each bind captures this row's app, so a recycled holder opens the
        // app it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.package_name)));
            }
        });
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public final AppCompatImageView app_icon;
        public final AppCompatTextView app_name;

        public MyViewHolder(View v) {
            super(v);
            app_icon = v.findViewById(R.id.app_icon);
            app_name = v.findViewById(R.id.app_name);
        }
    }
}
