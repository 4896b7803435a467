/*
 * Click handler that rebuilds DownloadFragment's list by calling setupRecyclerView again, whatever
 * view was clicked.
 */
package app.fragment.listener;

import android.view.View;

import com.app.design.handgallery.Fragment.DownloadFragment;

/**
 * Sets up the DownloadFragment list again on click.
 */
public final class DownloadFragmentClickListener implements View.OnClickListener {

    public final DownloadFragment fragment;

    public DownloadFragmentClickListener(final DownloadFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(final View v) {
        fragment.setupRecyclerView();
    }
}
