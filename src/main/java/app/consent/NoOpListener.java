/*
 * Permission result handler whose grant and deny callbacks are empty. The activity passed to the
 * constructor is not kept.
 */
package app.consent;

import com.app.design.handgallery.Activity.MainActivity;

import app.permission.PermissionCallbackListener;

import java.util.List;

/**
 * Does nothing on either permission result
 */
public class NoOpListener implements PermissionCallbackListener {

    public NoOpListener(final MainActivity activity) {
    }

    @Override
    public void onGranted() {
    }

    @Override
    public void onDenied(final List<String> deniedPermissions) {
    }
}
