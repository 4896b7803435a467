/*
 * Click handler that rebuilds HomeFragment's list by calling setupRecyclerView again, whatever
 * view was clicked.
 */
package app.fragment.listener;

import android.view.View;

import com.app.design.handgallery.Fragment.HomeFragment;

/**
 * Sets up the HomeFragment list again on click.
 */
public final class HomeFragmentClickListener implements View.OnClickListener {

    public final HomeFragment fragment;

    public HomeFragmentClickListener(final HomeFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(final View v) {
        fragment.setupRecyclerView();
    }
}
