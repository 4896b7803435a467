/*
 * Handles the download button. When online it asks for read and write external storage through a
 * TedPermission request and lets PermissionCallback react to the answer; offline it shows the
 * no-internet toast.
 */
package app.consent;

import android.view.View;

import com.app.design.handgallery.Activity.ImagePagerActivity;
import com.app.design.handgallery.R;
import com.app.design.handgallery.utility.Globals;
import com.gun0912.tedpermission.normal.TedPermission;

import app.network.NetworkUtils;
import app.permission.PermissionCallbackListener;

public final class StoragePermissionClickListener implements View.OnClickListener {

    public StoragePermissionClickListener(ImagePagerActivity activity) {
        this.activity = activity;
    }

    public final ImagePagerActivity activity;

    @Override
    public final void onClick(View view) {
        final ImagePagerActivity activity = this.activity;
        if (NetworkUtils.isNetworkConnected(ImagePagerActivity.instance)) {
            // Each tap builds a fresh request with its own callback tied to this activity.
            TedPermission.Builder request = TedPermission.create();
            // PermissionCallback.onGranted() starts the download unless the button already shows the
            // done icon.
            PermissionCallbackListener pListener = new PermissionCallback(activity);
            request.setPermissionListener(pListener);
            // The rationale text is shown before the system prompt, the denied text after a
            // refusal, and the settings button text labels the link to app settings.
            request.setRationaleMessage(activity.getString(R.string.request_gallery_permission));
            request.setDeniedMessage(activity.getString(R.string.on_denied_permission));
            request.setGotoSettingButtonText(activity.getString(R.string.setting));
            request.setPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"});
            request.check();
        } else {
            Globals.showNoInternetToast();
        }
    }
}
