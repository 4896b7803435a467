/*
 * Stores the Firebase instance ID token under the "token" preference key once the token task
 * completes successfully; a failed task leaves any stored token untouched.
 */
package app.consent;

import com.app.design.handgallery.Activity.MainActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;

public final class TokenCompleteListener implements OnCompleteListener {
    public TokenCompleteListener(final MainActivity activity) {
        this.activity = activity;
    }

    public final MainActivity activity;

    @Override
    public final void onComplete(Task task) {
        if (!task.isSuccessful()) {
            return;
        }
        // The result is cast to InstanceIdResult, and the new token overwrites any previous value
        // under the same key.
        final String token = ((InstanceIdResult) task.getResult()).getToken();
        MainActivity.prefs.saveString("token", token);
    }

}
