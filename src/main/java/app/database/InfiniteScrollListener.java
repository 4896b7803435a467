/*
 * Scroll handler that asks HomeFragment for the next page once the last item comes into view. It
 * casts itself to HomeFragment.ScrollListener to reach the fragment's loading flag, end flag and
 * page number, so only that subclass can use it.
 */
package app.database;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.design.handgallery.Fragment.HomeFragment;

/**
 * Loads the next page when the list is scrolled near its end
 */
public abstract class InfiniteScrollListener extends RecyclerView.OnScrollListener {
    public LinearLayoutManager layoutManager;

    public InfiniteScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        //scroll
        int totalItemCount = layoutManager.getItemCount();

        int visibleItemCount = layoutManager.getChildCount();

        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

        // Example: with 20 items and 5 visible from position 15, 5 + 15 >= 20 holds and the next
        // page loads. isLoading then blocks repeat requests, and firstVisibleItem >= 0 skips the
        // -1 returned when no item is visible.
        if (!((HomeFragment.ScrollListener) this).fragment.isLoading
                && !((HomeFragment.ScrollListener) this).fragment.reachedEnd
                && visibleItemCount + firstVisibleItem >= totalItemCount && firstVisibleItem >= 0
        ) {
            ((HomeFragment.ScrollListener) this).fragment.isLoading = true;

            ((HomeFragment.ScrollListener) this).fragment.pageNo++;
            ((HomeFragment.ScrollListener) this).fragment.loadImages(false);
        }
    }
}
