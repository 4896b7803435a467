/*
 * Ties an optional empty view to the adapter's item count. A data observer re-runs updateEmptyView
 * whenever items change wholesale, are inserted or are removed, and setAdapter moves that observer
 * from the old adapter to the new one.
 */
package com.app.design.handgallery.Common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that shows its empty view while the adapter holds no item and hides it
 * otherwise.
 */
public class RecyclerViewEmptySupport extends RecyclerView {
    public View emptyView;

    public final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public RecyclerViewEmptySupport(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateEmptyView() {
        Adapter<?> adapter = getAdapter();
        if (emptyView != null && adapter != null) {
            // Example: a grid holding only its loading footer counts one item, so the empty view
            // is hidden.
            emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter<?> oldAdapter = getAdapter();
        // Unregistering stops the old adapter's changes from toggling the empty view after a swap.
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(emptyObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }
        updateEmptyView();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        // Updating here as well makes the order of setEmptyView and setAdapter irrelevant.
        updateEmptyView();
    }
}
