package app.consent;

import android.view.View;

import com.app.design.handgallery.Activity.ImagePagerActivity;
import com.app.design.handgallery.R;
import com.app.design.handgallery.utility.Globals;

import app.network.NetworkUtils;

public final class StoragePermissionClickListener implements View.OnClickListener {

    public StoragePermissionClickListener(ImagePagerActivity activity) {
        this.activity = activity;
    }

    public final ImagePagerActivity activity;

    @Override
    public final void onClick(View view) {
        final ImagePagerActivity activity = this.activity;
        // Offline clicks only show a toast, and no permission request is made.
        if (NetworkUtils.isNetworkConnected(ImagePagerActivity.instance)) {
            String ignored = j.e.a.d.a;
            j.e.a.d.a request = new j.e.a.d.a(activity, null);
            // PermissionCallback.a() starts the download unless the button already shows the done
            // icon.
            j.e.a.b pListener = new PermissionCallback(activity);
            request.a = pListener;
            request.c = activity.getString(R.string.request_gallery_permission);
            request.d = activity.getString(R.string.on_denied_permission);
            request.e = activity.getString(R.string.setting);
            // Read and write storage are asked for together in one request.
            request.b = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
            request.a();
        } else {
            Globals.showNoInternetToast();
        }
    }
}
