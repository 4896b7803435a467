/*
 * Network response handler whose success and failure paths only read the application context from
 * Globals and keep no result. The activity passed to the constructor is not stored.
 */
package app.consent;

import android.content.Context;

import com.app.design.handgallery.Activity.MainActivity;
import com.app.design.handgallery.utility.Globals;

import app.network.ResponseListener;

/**
 * Response callback that does nothing with the result
 */
public class LogCallback implements ResponseListener {

    public LogCallback(final MainActivity activity){
    }

    @Override
    public void onSuccess(final String response) {
        try {
            Context context = Globals.appContext;
        } catch (Exception e) {
            e.toString();
            Context context = Globals.appContext;
        }
    }

    @Override
    public void onFailure(final int statusCode, final String description) {
        Context context = Globals.appContext;
    }
}
