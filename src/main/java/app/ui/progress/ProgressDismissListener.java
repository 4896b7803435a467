/*
 * Resets the progress flower's fields whenever its dialog is dismissed.
 */
package app.ui.progress;

import cc.cloudist.acplibrary.ACProgressFlower;

public class ProgressDismissListener implements android.content.DialogInterface.OnDismissListener {

    public ProgressDismissListener(ACProgressFlower flower) {
        this.flower = flower;

    }

    public final ACProgressFlower flower;

    @Override
    public void onDismiss(android.content.DialogInterface dialogInterface) {
        // e is cancelled only when set and is then nulled, so repeated dismissals skip the cancel;
        // d returns to 0 and c to null every time.
        if (flower.e != null) {
            flower.e.cancel();
            flower.e = null;
        }
        flower.d = 0;
        flower.c = null;
    }
}
