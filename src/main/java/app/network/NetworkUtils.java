/*
 * Answers through ConnectivityManager whether the device's active network is connected. It can
 * also tell the user by toast when it is not.
 */
package app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.app.design.handgallery.utility.Globals;

public class NetworkUtils {

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives a null NetworkInfo and so false; a network that is still
        // connecting also gives false.
        return info != null && info.isConnected();
    }

    /**
     * Same answer as isNetworkConnected; with showMessage set, a missing connection also shows the
     * no-internet toast.
     */
    public static boolean checkConnection(Context context, boolean showMessage) {
        boolean connected = isNetworkConnected(context);
        if (!connected && showMessage) {
            Globals.showNoInternetToast();
        }
        return connected;
    }
}
