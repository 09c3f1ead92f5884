/*
 * Keeps several RecyclerViews scrolling in step. Each registered view gets one shared listener,
 * and whenever one view scrolls, the same offset is applied to every other registered view. The
 * optional callbacks are told of each scroll and each state change before the mirroring happens.
 */
package com.calvitec.android.utils;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

import java.util.ArrayList;

public class ScrollerHelper {

    private static final String TAG = "ScrollerHelper";
    private static ScrollerHelper instance;
    /**
     * Holds at most ten views; see setScrollListener.
     */
    ArrayList<RecyclerView> recyclerViewList = new ArrayList<>();
    private int mNoOfItems;
    private OnScrollCallback onScrollCallback;
    private OnScrollStateChanged onScrollStateChanged;
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (onScrollStateChanged != null) onScrollStateChanged.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            if (onScrollCallback != null)
                onScrollCallback.onScroll(recyclerView, dx, dy);


            // Mirror the scroll on every other registered view without re-triggering this listener
            for (int i = 0; i < recyclerViewList.size(); i++) {
                RecyclerView recyclerViewHeader = recyclerViewList.get(i);

                if (recyclerView != recyclerViewHeader) {
                    // Example: if A scrolls by dy 30, B and C each get scrollBy(0, 30). Detaching
                    // the listener around scrollBy stops B's own onScrolled from mirroring the
                    // scroll back to A in a loop.
                    recyclerViewHeader.removeOnScrollListener(scrollListener);
                    recyclerViewHeader.scrollBy(dx, dy);
                    recyclerViewHeader.addOnScrollListener(scrollListener);
                } else {
                    Log.d("sameRecyclerView", "true");
                }

                Log.d("scrollRecyclerIndex", String.valueOf(i));
            }
        }
    };

    /**
     * Lazily created and not synchronized, so all calls must come from one thread.
     */
    public static ScrollerHelper getInstance() {
        if (instance == null) instance = new ScrollerHelper();
        return instance;
    }

    public void setNoOfItems(int no_item) {
        mNoOfItems = no_item;
    }

    public void setOnScrollCallback(OnScrollCallback onScrollCallback) {
        this.onScrollCallback = onScrollCallback;
    }

    public void setOnScrollStateChanged(OnScrollStateChanged onScrollStateChanged) {
        this.onScrollStateChanged = onScrollStateChanged;
    }

    public RecyclerView.OnScrollListener getScrollListener() {
        return scrollListener;
    }

    /**
     * Once ten views are registered, the next call detaches and forgets all of them before adding
     * the new one, so the eleventh registration leaves only that view.
     */
    public void setScrollListener(RecyclerView recyclerView) {
        if (recyclerViewList.size() >= 10) {
            for (RecyclerView cached : recyclerViewList) {
                cached.removeOnScrollListener(scrollListener);
            }
            recyclerViewList.clear();
        }

        recyclerViewList.add(recyclerView);
        recyclerView.addOnScrollListener(scrollListener);
    }

    public void removeScrollListener(RecyclerView recyclerView) {
        // Detaches the listener only from views that this helper registered.
        if (recyclerViewList.remove(recyclerView)) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
    }

    /**
     * Empties the list without detaching the listener. Those views still report to the callbacks
     * and still drive any views registered afterwards.
     */
    public void clearCachedRecyclerViews() {
        if (recyclerViewList != null) {
            recyclerViewList.clear();
        }
    }

    public interface OnScrollCallback {
        public void onScroll(RecyclerView recyclerView, int dx, int dy);
    }

    public interface OnScrollStateChanged {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState);
    }
}
