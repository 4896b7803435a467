/*
 * Starts a share of the image on screen with no preset target app. A downloaded image is shared at
 * once through showAdThenShare. Otherwise the share is flagged as pending and a download task
 * starts with the progress view visible. Offline, only the no-internet toast appears.
 */
package app.consent;

import android.view.View;

import com.app.design.handgallery.Activity.ImagePagerActivity;
import com.app.design.handgallery.utility.Globals;

import java.io.File;

import org.json.JSONException;

import app.network.NetworkUtils;

public final class ShareClickListener implements View.OnClickListener {

    public ShareClickListener(ImagePagerActivity activity) {
        this.activity = activity;
    }

    public final ImagePagerActivity activity;

    @Override
    public final void onClick(View view) {
        ImagePagerActivity activity = this.activity;
        if (NetworkUtils.isNetworkConnected(ImagePagerActivity.instance)) {
            try {
                // An empty package lets the user pick the target app
                activity.sharePackage = "";
                // sharePackage is set before this check so both paths carry the chosen target;
                // pendingShare is false on the direct path and true when a download is started,
                // matching the path this tap took.
                if (activity.isDownloaded(activity.images.get(activity.pager.getCurrentItem()).getString("Image"))) {
                    activity.pendingShare = false;
                    File file = activity.getLocalFile(activity.images.get(activity.pager.getCurrentItem()).getString("Image"));
                    activity.showAdThenShare(file);
                } else {
                    activity.pendingShare = true;
                    // The visible progress view also blocks the page buttons until it is hidden
                    // again.
                    activity.rl_down_progress.setVisibility(View.VISIBLE);
                    activity.new ImageDownloadTask().execute(activity.images.get(activity.pager.getCurrentItem()).getString("Image"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Globals.showNoInternetToast();
        }


    }
}
