package app.consent;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.app.design.handgallery.Activity.MainActivity;

import app.util.text.StringHelper;

public final class RateAppClickListener implements DialogInterface.OnClickListener {
    public RateAppClickListener(final MainActivity activity) {
        this.activity=activity;
    }


    public final MainActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final MainActivity activity = this.activity;
        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(StringHelper.newStringBuilder("market://details?id=").append(activity.getPackageName()).toString())));
        dialog.cancel();
    }
}
