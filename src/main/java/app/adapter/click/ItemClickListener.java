/*
 * Forwards a click on a list row to HomeFragment by reading the listener held on the row's adapter
 * and the row's current adapter position, then asking that fragment to show an interstitial before
 * opening the item.
 */
package app.adapter.click;

import android.view.View;

import com.app.design.handgallery.Adapter.CustomAdapter;
import com.app.design.handgallery.Fragment.HomeFragment;

/**
 * Passes the clicked item's position to HomeFragment
 */
public final class ItemClickListener
        implements View.OnClickListener {

    public final CustomAdapter.MyViewHolder holder;

    public ItemClickListener(final CustomAdapter.MyViewHolder holder) {
        this.holder = holder;
    }

    public final void onClick(final View v) {
        Object listener;
        int position;
        try {
            listener = holder.adapter.listener;
            position = holder.getAdapterPosition();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        final HomeFragment fragment = (HomeFragment) listener;
        try {
            // Errors raised while showing the ad or opening the item are logged and the click
            // ends.
            fragment.showInterstitialThenOpen(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
