/*
 * Asks for the next page when a RecyclerView scrolls to its last item. Subclasses report whether a
 * load is running, whether the last page is reached, and a threshold. onScrolled calls
 * loadMoreItems only when neither a load is running nor the last page is reached.
 */
package com.evdanix.partner.utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class CancelledPaginationScrollListener extends RecyclerView.OnScrollListener {

    LinearLayoutManager layoutManager;

    /**
     * Supports only LinearLayoutManager.
     */
    public CancelledPaginationScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

        if (!isLoading() && !isLastPage()) {
            // Fires once the last item is on screen: 5 visible children from position 15 give 20,
            // which meets a total of 20. The total must also be at least getTotalPageCount(). A
            // first position of -1 means nothing is laid out, and it blocks the call.
            if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                    && firstVisibleItemPosition >= 0 && totalItemCount >= getTotalPageCount()) {
                loadMoreItems();
            }
        }
    }

    protected abstract void loadMoreItems();

    /**
     * Despite its name, this value is compared with the item count of the layout manager.
     */
    public abstract int getTotalPageCount();

    public abstract boolean isLastPage();

    public abstract boolean isLoading();
}
