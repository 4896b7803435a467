/*
 * Stateless click handler that opens a Chrome custom tab through ChromeTabLauncher whenever the
 * bound view is tapped.
 */
package app.consent;

import android.view.View;

import app.browser.ChromeTabLauncher;

public final class AdClickListener implements View.OnClickListener {

    public static final AdClickListener INSTANCE = new AdClickListener();

    @Override
    public final void onClick(View view) {
        ChromeTabLauncher.openInCustomTab();
    }
}
