/*
 * Deletes the image on screen from local storage and from the pager's list. It then rebuilds the
 * pager at the same index, or closes the viewer when nothing remains. Each delete that leaves
 * images also advances the interstitial counter kept in preferences.
 */
package app.consent;

import android.view.View;

import com.app.design.handgallery.Activity.ImagePagerActivity;
import com.app.design.handgallery.utility.Globals;

import java.io.File;

import org.json.JSONException;

public final class DeleteClickListener implements View.OnClickListener {

    public DeleteClickListener(ImagePagerActivity activity) {
        this.activity = activity;
    }

    public final ImagePagerActivity activity;

    @Override
    public final void onClick(View view) {
        final ImagePagerActivity activity = this.activity;
        try {
            // The path comes from the current item's "Image" field; a missing field throws
            // JSONException here, before anything is deleted or removed.
            final File file =
                    new File(
                            String.valueOf(activity.getLocalFile(activity.images.get(activity.pager.getCurrentItem()).getString("Image"))));
            file.delete();
            final int position = activity.pager.getCurrentItem();
            activity.images.remove(position);
            if (activity.images.size() > 0) {
                activity.adapter = activity.new ImagePagerAdapter(activity, activity.images);
                activity.pager.setAdapter(activity.adapter);
                // After removal the old index holds the next image, e.g. deleting index 1 of 3
                // shows the former index 2; deleting the last item asks for an index past the end,
                // which ViewPager clamps to the new last item.
                activity.pager.setCurrentItem(position);
                // Every sixth delete shows an interstitial and resets the counter
                if (Globals.getPreferences().preferences.getInt("open_ad_normal", 0) == 5) {
                    Globals.getPreferences().saveInt("open_ad_normal", 0);
                    ImagePagerActivity.showInterstitialAd();
                } else {
                    // The key "open_ad_normal" is shared with FavoriteClickListener, so deletes
                    // and favorite taps count together: from 0, five taps store 1 to 5 and the
                    // sixth reads 5.
                    final int getOpenAd = Globals.getPreferences().preferences.getInt("open_ad_normal", 0);
                    final int nextOpenAd = getOpenAd + 1;
                    Globals.getPreferences().saveInt("open_ad_normal", nextOpenAd);
                }
            } else {
                activity.finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
