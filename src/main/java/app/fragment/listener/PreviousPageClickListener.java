package app.fragment.listener;

import android.view.View;

import com.app.design.handgallery.Fragment.ImagePagerFragment;
import com.app.design.handgallery.utility.Globals;

import app.network.NetworkUtils;

/**
 * Moves the pager to the previous image.
 */
public final class PreviousPageClickListener implements View.OnClickListener {

    public final ImagePagerFragment fragment;

    public PreviousPageClickListener(final ImagePagerFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(final View v) {

        // Paging is refused offline and while rl_down_progress is visible. current - 1 has no
        // lower bound check, so page 0 asks for -1.
        if (NetworkUtils.isNetworkConnected(ImagePagerFragment.activity)) {
            //only while no download progress is shown
            if (fragment.rl_down_progress.getVisibility() != View.VISIBLE) {
                //toggle to previous imagePager page
                fragment.pager.setCurrentItem(fragment.pager.getCurrentItem() - 1, true);
            }
        } else {
            //show no internet toast
            Globals.showNoInternetToast();
        }

    }

}
