/*
 * Shares the pager's current image. If its file is already on disk, the file goes straight to
 * shareImage. Otherwise pendingShare is set, the progress layout appears and DownloadTask fetches
 * the image. Offline, only a no-internet toast is shown.
 */
package app.fragment.listener;

import android.view.View;

import com.app.design.handgallery.Fragment.ImagePagerFragment;
import com.app.design.handgallery.utility.Globals;

import app.network.NetworkUtils;

import org.json.JSONException;

/**
 * Online image is downloaded on click and share using corresponding intent.
 */
public final class DownloadImageClickListener implements View.OnClickListener {

    public final ImagePagerFragment fragment;

    public DownloadImageClickListener(final ImagePagerFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(final View v) {
        if (NetworkUtils.isNetworkConnected(ImagePagerFragment.activity)) {
            try {
                // Cleared on every click so that the com.whatsapp package name written by the
                // WhatsApp share click does not carry over to this share.
                fragment.sharePackage = "";
                //check whether the current image is already downloaded
                if (fragment.isDownloaded(fragment.imageList.get(fragment.pager.getCurrentItem()).getString("Image"))) {
                    fragment.pendingShare = false;

                    //open image with corresponding intent
                    fragment.shareImage(fragment.getDownloadFile(fragment.imageList.get(fragment.pager.getCurrentItem()).getString("Image")));

                } else {
                    // Set before the task starts, so the flag already holds true by the time the
                    // download can finish.
                    fragment.pendingShare = true;

                    //start download
                    fragment.rl_down_progress.setVisibility(View.VISIBLE);
                    fragment.new DownloadTask().execute(fragment.imageList.get(fragment.pager.getCurrentItem()).getString("Image"));
                }
            } catch (final JSONException e) {
                e.printStackTrace();
            }
        } else {
            //show no internet toast
            Globals.showNoInternetToast();
        }
    }

}
