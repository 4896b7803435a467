/*
 * Follows the flow of ShareClickListener, but aims the share at the fixed package set in
 * sharePackage instead of leaving the target open. A downloaded image goes straight to
 * showAdThenShare; otherwise pendingShare is set, the progress view shown and a download started.
 * Offline, only the no-internet toast appears.
 */
package app.consent;

import android.view.View;

import com.app.design.handgallery.Activity.ImagePagerActivity;
import com.app.design.handgallery.utility.Globals;

import java.io.File;

import org.json.JSONException;

import app.network.NetworkUtils;

public final class WhatsAppShareClickListener implements View.OnClickListener {

    public WhatsAppShareClickListener(ImagePagerActivity activity) {
        this.activity = activity;
    }

    public final ImagePagerActivity activity;

    @Override
    public final void onClick(View view) {
        ImagePagerActivity activity = this.activity;
        if (NetworkUtils.isNetworkConnected(ImagePagerActivity.instance)) {
            try {
                // Setting the package first gives both branches one target, replacing the empty
                // value ShareClickListener leaves.
                activity.sharePackage = "com.whatsapp";
                if (activity.isDownloaded(activity.images.get(activity.pager.getCurrentItem()).getString("Image"))) {
                    activity.pendingShare = false;
                    File file = activity.getLocalFile(activity.images.get(activity.pager.getCurrentItem()).getString("Image"));
                    activity.showAdThenShare(file);
                } else {
                    // Each lookup re-reads pager.getCurrentItem(), so the path passed to the task
                    // is that of the image shown at the moment of the tap.
                    activity.pendingShare = true;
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
