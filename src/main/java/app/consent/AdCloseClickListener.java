/*
 * Stateless click handler shared through INSTANCE; a tap on the close view opens the same custom
 * tab as AdClickListener.
 */
package app.consent;

import android.view.View;

import app.browser.ChromeTabLauncher;

public final class AdCloseClickListener implements View.OnClickListener{

     public final static AdCloseClickListener INSTANCE = new AdCloseClickListener();
    @Override
    public final void onClick(View view) {
        ChromeTabLauncher.openInCustomTab();
    }
}
