/*
 * Toggles whether the pager's current image is a favorite. The database check chooses between
 * removing the row and inserting one, and the heart icon switches to match before the write. When
 * the pager was opened from favorites, the toggled image is also dropped from the list and the
 * pager is rebuilt, or the screen is popped once the list is empty.
 */
package app.fragment.listener;

import android.view.View;

import com.app.design.handgallery.Activity.MainActivity;
import com.app.design.handgallery.Fragment.ImagePagerFragment;
import com.app.design.handgallery.Model.ImageFavorite;
import com.app.design.handgallery.R;
import com.app.design.handgallery.utility.Globals;

import app.browser.Flags;

import androidx.fragment.app.FragmentManager;

/**
 * Toggle Favorite Image.
 */
public final class FavoriteToggleClickListener implements View.OnClickListener {

    public final ImagePagerFragment fragment;

    public FavoriteToggleClickListener(final ImagePagerFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(final View v) {
        // A disabled favorite button blocks any change and shows the already_downloaded message
        // instead.
        if (fragment.fav.isEnabled()) {
            try {
                //Check the favorite imageList and remove or add accordingly
                if (MainActivity.favoriteDatabase.isFavorite(
                        fragment.imageList.get(fragment.pager.getCurrentItem()).getString("ImageId"))) {
                    //remove from favorite imageList
                    fragment.fav.setImageDrawable(fragment.getResources().getDrawable(R.drawable.ic_fav_unfill));
                    // Removal matches on ImageId alone, so the other constructor fields are filled
                    // with empty strings and zero.
                    MainActivity.favoriteDatabase.removeFavorite(
                            new ImageFavorite("", "", 0, fragment.imageList.get(fragment.pager.getCurrentItem()).getInt("ImageId")));
                } else {
                    //add to favorite imageList
                    fragment.fav.setImageDrawable(fragment.getResources().getDrawable(R.drawable.ic_fav_fill));
                    // The constructor order is category, image, category id, image id, the same
                    // order as the placeholder call above, where only the last argument matters.
                    MainActivity.favoriteDatabase.addFavorite(new ImageFavorite(
                            fragment.imageList.get(fragment.pager.getCurrentItem()).getString("Category"),
                            fragment.imageList.get(fragment.pager.getCurrentItem()).getString("Image"),
                            fragment.imageList.get(fragment.pager.getCurrentItem()).getInt("CategoryId"),
                            fragment.imageList.get(fragment.pager.getCurrentItem()).getInt("ImageId")
                    ));
                }

                // With Flags.fromFavorites, the toggled image leaves the pager whether it was just
                // added or removed.
                if (Flags.fromFavorites) {
                    int pos = fragment.pager.getCurrentItem();
                    //update the new imageList(without this image) and position to the pager
                    fragment.imageList.remove(pos);
                    if (fragment.imageList.size() > 0) {
                        fragment.pagerAdapter = fragment.new ImagePagerAdapter(fragment.getActivity(), fragment.imageList);
                        fragment.pager.setAdapter(fragment.pagerAdapter);
                        // Staying at pos shows the image that followed the removed one: removing
                        // index 1 of 3 shows the former index 2.
                        fragment.pager.setCurrentItem(pos);
                    } else {
                        //navigate back
                        final FragmentManager manager = fragment.getActivity().getSupportFragmentManager();
                        manager.popBackStack();
                    }
                }
            } catch (final Exception e) {
                // Any exception, including a key missing from the JSON entry, is logged and ends
                // the click.
                e.printStackTrace();
            }
        } else {
            Globals.showToast(fragment.getString( R.string.already_downloaded));
        }
    }

}
