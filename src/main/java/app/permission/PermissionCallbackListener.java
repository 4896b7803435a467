/*
 * Lets implementers answer TedPermission's two callbacks through onGranted and onDenied: the
 * default methods pass each PermissionListener call on unchanged, including the denied list.
 */
package app.permission;

import com.gun0912.tedpermission.PermissionListener;

import java.util.List;

/**
 * The project's permission callbacks, handed to TedPermission as its PermissionListener.
 */
public interface PermissionCallbackListener extends PermissionListener {
    void onGranted();

    void onDenied(List<String> deniedPermissions);

    @Override
    default void onPermissionGranted() {
        onGranted();
    }

    @Override
    default void onPermissionDenied(List<String> deniedPermissions) {
        onDenied(deniedPermissions);
    }
}
