package app.consent;

import android.content.Context;

import com.app.design.handgallery.Activity.MainActivity;
import com.app.design.handgallery.R;
import com.app.design.handgallery.utility.Globals;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;

import app.util.text.StringHelper;

public final class TokenCompleteListener implements OnCompleteListener {
    public TokenCompleteListener(final MainActivity activity) {
        this.activity = activity;
    }

    public final MainActivity activity;

    @Override
    public final void onComplete(Task task) {
        final MainActivity activity = this.activity;
        String message = "getInstanceId failed :- " + task.getException();
        Context context = Globals.appContext;
        // On this path the method returns early, so no token is written and any earlier saved
        // token stays.
        if (!task.isSuccessful()) {
            StringHelper.newStringBuilder("getInstanceId failed :- ").append(task.getException()).toString();
            return;
        }
        final String token = ((InstanceIdResult) task.getResult()).getToken();
        // Saved under the key "token", replacing any earlier value.
        MainActivity.prefs.saveString("token", token);
        activity.getString(R.string.msg_token_fmt, new Object[]{token});
    }

}
