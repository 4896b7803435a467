package app.fragment.listener;

import android.view.View;

import com.app.design.handgallery.Fragment.FavoriteFragment;

/**
 * Sets up the FavoriteFragment list again on click.
 */
public final class FavoriteFragmentClickListener implements View.OnClickListener {

    public final FavoriteFragment fragment;

    public FavoriteFragmentClickListener(final FavoriteFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(final View v) {
        // Each click calls setupRecyclerView() again, and repeated clicks are not guarded.
        fragment.setupRecyclerView();
    }
}
