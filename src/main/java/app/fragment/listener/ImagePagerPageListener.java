/*
 * Keeps the image pager's download and favourite buttons in step with the page on screen. On each
 * page selection it reads the shown image's JSON entry, asks the fragment whether its Image file
 * is downloaded and the favourites database whether its ImageId is stored, then swaps the icons.
 * Scroll callbacks do nothing.
 */
package app.fragment.listener;

import androidx.viewpager.widget.ViewPager;

import com.app.design.handgallery.Activity.MainActivity;
import com.app.design.handgallery.Fragment.ImagePagerFragment;
import com.app.design.handgallery.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Refreshes the fragment's download and favourite icons for the page shown.
 */
public final class ImagePagerPageListener implements ViewPager.OnPageChangeListener {

    public final ImagePagerFragment fragment;

    public ImagePagerPageListener(final ImagePagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        final ImagePagerFragment fragment = this.fragment;
        try {
            JSONObject image = fragment.imageList.get(fragment.pager.getCurrentItem());
            boolean downloaded = fragment.isDownloaded(image.getString("Image"));
            fragment.download.setImageResource(downloaded ? R.drawable.ic_done : R.drawable.ic_download_pager);
            // A downloaded image gets the done icon and a button that ignores taps.
            fragment.download.setClickable(!downloaded);
            fragment.fav.setImageResource(MainActivity.favoriteDatabase.isFavorite(image.getString("ImageId"))
                    ? R.drawable.ic_fav_fill : R.drawable.ic_fav_unfill);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
