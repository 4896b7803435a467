/*
 * Toggles the on-screen image in the favorites database and swaps the heart icon to match, reading
 * every field from the current item's JSON. When the viewer was opened from favorites, the toggled
 * item also leaves the pager. Each handled tap then advances the interstitial counter it shares
 * with DeleteClickListener.
 */
package app.consent;

import android.view.View;

import com.app.design.handgallery.Activity.ImagePagerActivity;
import com.app.design.handgallery.Activity.MainActivity;
import com.app.design.handgallery.Model.ImageFavorite;
import com.app.design.handgallery.R;
import com.app.design.handgallery.utility.Globals;

import app.browser.Flags;

public final class FavoriteClickListener implements View.OnClickListener {

    public FavoriteClickListener(ImagePagerActivity activity) {
        this.activity = activity;
    }

    public final ImagePagerActivity activity;

    @Override
    public final void onClick(View view) {
        final ImagePagerActivity activity = this.activity;
        // A disabled fav button skips all database work and only shows a toast with the
        // already_downloaded string.
        if (activity.fav.isEnabled()) {
            try {
                // Membership is looked up by the "ImageId" string, while removal below passes the
                // same field as an int; the icon is swapped before the database call.
                if (MainActivity.favoriteDatabase.isFavorite(activity.images.get(activity.pager.getCurrentItem()).getString("ImageId"))) {
                    activity.fav.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_fav_unfill));
                    // Only the id is filled in for removal; the empty strings and zero category
                    // fill the remaining constructor slots.
                    MainActivity.favoriteDatabase.removeFavorite(
                            new ImageFavorite(
                                    "",
                                    "",
                                    0,
                                    activity.images.get(activity.pager.getCurrentItem()).getInt("ImageId")));
                } else {
                    activity.fav.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_fav_fill));
                    // Adding stores category name, image path, category id and image id, all taken
                    // from the same current item.
                    MainActivity.favoriteDatabase.addFavorite(
                            new ImageFavorite(
                                    activity.images.get(activity.pager.getCurrentItem()).getString("Category"),
                                    activity.images.get(activity.pager.getCurrentItem()).getString("Image"),
                                    activity.images.get(activity.pager.getCurrentItem()).getInt("CategoryId"),
                                    activity.images.get(activity.pager.getCurrentItem()).getInt("ImageId")));
                }

                // With Flags.fromFavorites the current item leaves the list; the pager is rebuilt at
                // the same index, or the activity closes when no images remain.
                if (Flags.fromFavorites) {
                    final int position = activity.pager.getCurrentItem();
                    activity.images.remove(position);
                    if (activity.images.size() > 0) {
                        activity.adapter = activity.new ImagePagerAdapter(activity, activity.images);
                        activity.pager.setAdapter(activity.adapter);
                        activity.pager.setCurrentItem(position);
                    } else {
                        // With the list now empty the adapter is told of the change before the
                        // activity finishes.
                        activity.adapter.notifyDataSetChanged();
                        activity.finish();
                    }
                }

                // Every sixth click shows an interstitial and resets the counter
                if (Globals.getPreferences().preferences.getInt("open_ad_normal", 0) == 5) {
                    Globals.getPreferences().saveInt("open_ad_normal", 0);
                    ImagePagerActivity.showInterstitialAd();
                } else {
                    final int getOpenAd = Globals.getPreferences().preferences.getInt("open_ad_normal", 0);
                    final int nextOpenAd = getOpenAd + 1;
                    Globals.getPreferences().saveInt("open_ad_normal", nextOpenAd);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Globals.showToast(activity.getString(R.string.already_downloaded));
        }
    }

}
