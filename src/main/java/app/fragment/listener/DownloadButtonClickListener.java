/*
 * When the device is online, starts downloading the pager's current image and shows the fragment's
 * progress layout while the download runs. When offline it shows a no-internet toast instead.
 */
package app.fragment.listener;

import android.view.View;

import com.app.design.handgallery.Activity.MainActivity;
import com.app.design.handgallery.Fragment.ImagePagerFragment;
import com.app.design.handgallery.R;
import com.app.design.handgallery.utility.Globals;

import app.network.NetworkUtils;

import org.json.JSONException;

/**
 * Download Button.
 */
public final class DownloadButtonClickListener implements View.OnClickListener {

    public final ImagePagerFragment fragment;

    public DownloadButtonClickListener(final ImagePagerFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(final View v) {

        if (NetworkUtils.isNetworkConnected(ImagePagerFragment.activity)) {
            try {
                //only when the button does not show the done icon
                if (fragment.download.getDrawable().getConstantState() != fragment.getResources().getDrawable(R.drawable.ic_done,
                        MainActivity.appContext.getTheme()).getConstantState()) {
                    //start download
                    fragment.rl_down_progress.setVisibility(View.VISIBLE);
                    // The Image string of the current list entry is handed to the task. A JSON
                    // entry without that key goes to the catch below.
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
