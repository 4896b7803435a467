/*
 * Follows the same flow as the downloads list, but for favorites. The adapter's items are saved
 * under array_list, and the shared open_ad_fragment counter chooses between FavoriteFragment's
 * ad-first path and opening the image pager directly.
 */
package app.fragment.listener;

import android.view.View;

import com.app.design.handgallery.Fragment.FavoriteFragment;
import com.app.design.handgallery.utility.Globals;

import java.util.ArrayList;

/**
 * Opens the clicked item, with an ad on every fourth click
 */
public final class FavoriteItemClickListener implements View.OnClickListener {

    public final FavoriteFragment.CustomAdapter.MyViewHolder holder;

    public FavoriteItemClickListener(final FavoriteFragment.CustomAdapter.MyViewHolder holder) {
        this.holder = holder;
    }

    public final void onClick(final View v) {
        //Save the item list
        try {
            //check fragment load after every 3 clicks
            Globals.getPreferences().saveJsonList("array_list", (ArrayList) holder.adapter.items);

            // Finding 3 resets the counter and shows the ad. Any lower value is incremented and
            // the image opens directly, so every fourth click goes through the ad.
            if (Globals.getPreferences().preferences.getInt("open_ad_fragment", 0) == 3) {
                Globals.getPreferences().saveInt("open_ad_fragment", 0);
                FavoriteFragment.showAdThenOpen(holder.getAdapterPosition());

            } else {
                Globals.getPreferences().saveInt("open_ad_fragment",
                        Globals.getPreferences().preferences.getInt("open_ad_fragment", 0) + 1);
                FavoriteFragment.openImagePager(holder.getAdapterPosition());
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

}
