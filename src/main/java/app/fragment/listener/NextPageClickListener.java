package app.fragment.listener;

import android.view.View;

import com.app.design.handgallery.Fragment.ImagePagerFragment;
import com.app.design.handgallery.utility.Globals;

import app.network.NetworkUtils;

/**
 * Moves the pager to the next image.
 */
public final class NextPageClickListener implements View.OnClickListener {

    public final ImagePagerFragment fragment;

    public NextPageClickListener(final ImagePagerFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(final View v) {

        // Paging is refused offline and while rl_down_progress is visible. current + 1 is passed
        // with no upper bound check here.
        if (NetworkUtils.isNetworkConnected(ImagePagerFragment.activity)) {
            //only while no download progress is shown
            if (fragment.rl_down_progress.getVisibility() != View.VISIBLE) {
                //toggle to next imagePager page
                fragment.pager.setCurrentItem(fragment.pager.getCurrentItem() + 1, true);
            }
        } else {
            //show no internet toast
            Globals.showNoInternetToast();
        }

    }

}
