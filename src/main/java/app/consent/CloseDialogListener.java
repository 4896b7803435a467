/*
 * Dialog button handler that finishes the activity held by the CustomClose wrapper, whichever
 * button index it receives.
 */
package app.consent;

import android.content.DialogInterface;

import com.app.design.handgallery.Activity.MainActivity;

/**
 * Finishes the activity on dialog click
 */
public class CloseDialogListener implements DialogInterface.OnClickListener {

    public final MainActivity.CustomClose close;

    public CloseDialogListener(final MainActivity.CustomClose close){
        this.close = close;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        close.activity.finish();
    }
}
