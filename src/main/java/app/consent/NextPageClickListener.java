/*
 * Moves the pager one page forward with a smooth scroll, but only when ImagePagerActivity.instance
 * reports a network connection and no download progress is shown; offline it shows the no-internet
 * toast.
 */
package app.consent;

import android.view.View;

import com.app.design.handgallery.Activity.ImagePagerActivity;
import com.app.design.handgallery.utility.Globals;

import app.network.NetworkUtils;

public final class NextPageClickListener implements View.OnClickListener {

    public NextPageClickListener(ImagePagerActivity activity) {
        this.activity = activity;

    }

    public final ImagePagerActivity activity;

    @Override
    public final void onClick(View view) {
        ImagePagerActivity activity = this.activity;
        if (NetworkUtils.isNetworkConnected(ImagePagerActivity.instance)) {
            if (activity.rl_down_progress.getVisibility() != View.VISIBLE) {
                // On the last page the index past the end is clamped by ViewPager, so no move
                // happens.
                activity.pager.setCurrentItem(activity.pager.getCurrentItem() + 1, true);
            }
        } else {
            Globals.showNoInternetToast();
        }
    }

}
