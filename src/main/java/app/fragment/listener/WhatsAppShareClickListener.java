/*
 * Shares the pager's current image with sharePackage set to com.whatsapp. An image already on disk
 * goes straight to shareImage, while a missing one starts DownloadTask with pendingShare set and
 * the progress layout shown. Offline, only a no-internet toast appears.
 */
package app.fragment.listener;

import android.view.View;

import com.app.design.handgallery.Fragment.ImagePagerFragment;
import com.app.design.handgallery.utility.Globals;

import app.network.NetworkUtils;

import org.json.JSONException;

/**
 * Share image on WhatsApp on clicking.
 */
public final class WhatsAppShareClickListener implements View.OnClickListener {

    public final ImagePagerFragment fragment;

    public WhatsAppShareClickListener(final ImagePagerFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(final View v) {

        if (NetworkUtils.isNetworkConnected(ImagePagerFragment.activity)) {
            try {
                // Written on every click, and the other share click clears it to an empty string,
                // so the field always matches the button last pressed.
                fragment.sharePackage = "com.whatsapp";
                //check whether the current image is already downloaded
                if (fragment.isDownloaded(fragment.imageList.get(fragment.pager.getCurrentItem()).getString("Image"))) {
                    // False here because the file is shared immediately and no download follows.
                    fragment.pendingShare = false;

                    //open image with corresponding intent
                    fragment.shareImage(fragment.getDownloadFile(fragment.imageList.get(fragment.pager.getCurrentItem()).getString("Image")));

                } else {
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
