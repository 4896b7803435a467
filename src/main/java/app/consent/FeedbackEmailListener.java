/*
 * Dialog button handler that turns the text typed into an EditText into a feedback email. The
 * address comes from the mail_to string, the subject is the app name plus " Feedback", and the
 * body is the typed text. It sets a preference flag and then lets the user pick a mail app through
 * a chooser titled with choose_email.
 */
package app.consent;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.app.design.handgallery.Activity.MainActivity;
import com.app.design.handgallery.R;
import com.app.design.handgallery.utility.Globals;

/**
 * Opens an e-mail chooser with the feedback text
 */
public class FeedbackEmailListener implements DialogInterface.OnClickListener {

    public final MainActivity.CustomClose close;
    public final EditText text;

    public FeedbackEmailListener(final MainActivity.CustomClose close, final EditText text){
        this.close = close;
        this.text = text;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        final String mailto = close.activity.getString(R.string.mail_to);
        final String subject_mail = close.activity.getString(R.string.app_name) + " Feedback";
        final String body = text.getText().toString();

        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{ mailto });
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject_mail);
        emailIntent.putExtra(Intent.EXTRA_TEXT, body);
        // The message/rfc822 type steers the chooser toward apps that handle email messages.
        emailIntent.setType("message/rfc822");

        //Save Preference for Rate Us
        Globals.getPreferences().preferences.edit().putBoolean("show_rateus", true).apply();

        final Activity activity = close.activity;
        activity.startActivity(Intent.createChooser(emailIntent, activity.getString(R.string.choose_email)));
    }
}
