/*
 * Shows a title-less dialog over the image pager with one popup ad picture picked at random from
 * ChromeTabLauncher.popupAds. A tap on the picture goes to the shared AdClickListener, and the
 * close control dismisses the dialog.
 */
package app.fragment.listener;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.app.design.handgallery.Activity.ImagePagerActivity;
import com.app.design.handgallery.R;

import app.browser.ChromeTabLauncher;
import app.consent.AdClickListener;

import java.util.Random;

/**
 * The pager's popup ad: a random popup image that opens the custom tab, and a close control,
 * the only way it closes.
 */
public class AdPopupDialog extends Dialog {

    public AdPopupDialog(final ImagePagerActivity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, because the window
        // refuses feature requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_popup_ad);
        ImageView image = findViewById(R.id.popup_image);
        // popupAds must hold at least one entry, since Random.nextInt throws for a bound of zero;
        // with three entries the index is 0, 1 or 2.
        image.setImageResource(ChromeTabLauncher.popupAds.get(new Random().nextInt(ChromeTabLauncher.popupAds.size())));
        image.setOnClickListener(AdClickListener.INSTANCE);
        findViewById(R.id.popup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
