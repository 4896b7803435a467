/*
 * Reacts to each page selection in the image viewer. It advances a separate interstitial counter
 * and refreshes the download and favorite buttons for the newly shown image. The scroll callbacks
 * are left empty.
 */
package app.consent;

import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import com.app.design.handgallery.Activity.ImagePagerActivity;
import com.app.design.handgallery.Activity.MainActivity;
import com.app.design.handgallery.R;
import com.app.design.handgallery.utility.Globals;

import org.json.JSONException;

public class PagerChangeListener implements ViewPager.OnPageChangeListener {

    public PagerChangeListener(ImagePagerActivity activity) {
        this.activity = activity;
    }

    public final ImagePagerActivity activity;

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        final ImagePagerActivity activity = this.activity;
        // Every sixteenth page change shows an interstitial and resets the counter
        if (Globals.getPreferences().preferences.getInt("open_ad_next", 0) == 15) {
            Globals.getPreferences().saveInt("open_ad_next", 0);
            ImagePagerActivity.showInterstitialAd();
        } else {
            final int getOpenAd = Globals.getPreferences().preferences.getInt("open_ad_next", 0);
            final int nextOpenAd = getOpenAd + 1;
            Globals.getPreferences().saveInt("open_ad_next", nextOpenAd);
        }
        try {
            // The item is read from pager.getCurrentItem() rather than the position argument; a
            // missing "Image" field throws JSONException and leaves both buttons as they were.
            if (activity.isDownloaded(activity.images.get(activity.pager.getCurrentItem()).getString("Image"))) {
                activity.download.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_done));
                // A downloaded image gets the done icon and an unclickable button, so it cannot be
                // downloaded again; other images get the download icon back and clickability
                // restored.
                activity.download.setClickable(false);
            } else {
                activity.download.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_download_pager));
                activity.download.setClickable(true);
            }
            AppCompatImageView favView;
            Drawable drawable;
            // Both branches target the same fav view and differ only in the drawable: filled for a
            // stored favorite and unfilled otherwise.
            if (MainActivity.favoriteDatabase.isFavorite(activity.images.get(activity.pager.getCurrentItem()).getString("ImageId"))) {
                favView = activity.fav;
                drawable = activity.getResources().getDrawable(R.drawable.ic_fav_fill);
            } else {
                favView = activity.fav;
                drawable = activity.getResources().getDrawable(R.drawable.ic_fav_unfill);
            }

            favView.setImageDrawable(drawable);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
