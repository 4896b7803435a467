/*
 * Opens the clicked downloaded image after saving the adapter's items as JSON under array_list in
 * preferences. The open_ad_fragment counter, which the favorites list also uses, decides whether
 * an ad comes first.
 */
package app.fragment.listener;

import android.view.View;

import com.app.design.handgallery.Fragment.DownloadFragment;
import com.app.design.handgallery.utility.Globals;

/**
 * Opens the clicked item, with an ad on every fourth click
 */
public final class DownloadItemClickListener implements View.OnClickListener {

    public final DownloadFragment.CustomAdapter.MyViewHolder holder;

    public DownloadItemClickListener(final DownloadFragment.CustomAdapter.MyViewHolder holder) {
        this.holder = holder;
    }

    public final void onClick(final View v) {
        //Save the item list
        try {
            //check fragment load after every 3 clicks
            Globals.getPreferences().saveJsonList("array_list", Globals.toJsonList(holder.adapter.items));
            // The counter runs 0, 1, 2, 3. Clicks that find 0 to 2 increment it and open directly,
            // while the click that finds 3 resets it to 0 and goes through the ad, so one click in
            // four shows an ad.
            if (Globals.getPreferences().preferences.getInt("open_ad_fragment", 0) == 3) {
                Globals.getPreferences().saveInt("open_ad_fragment", 0);
                DownloadFragment.showAdThenOpen(holder.getAdapterPosition());
            } else {
                Globals.getPreferences().saveInt("open_ad_fragment",
                        Globals.getPreferences().preferences.getInt("open_ad_fragment", 0) + 1);
                DownloadFragment.openImagePager(holder.getAdapterPosition());
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

}
