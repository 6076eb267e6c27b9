// Stand-in for PullLoadMoreRecyclerView (com.wuxiaolong.pullloadmorerecyclerview, not served): a
// small working replacement with the members this app calls. It wraps a RecyclerView; scrolling to
// the last item asks the listener for more, and setPullLoadMoreCompleted() ends that load.
package com.wuxiaolong.pullloadmorerecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PullLoadMoreRecyclerView extends FrameLayout {
    private final RecyclerView recyclerView;
    private PullLoadMoreListener pullLoadMoreListener;
    private boolean loadingMore;

    public PullLoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public PullLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only a RecyclerView is added here, with no swipe-to-refresh layout around it, so pulling
        // the list down does nothing. In the library's view, that gesture also calls onRefresh().
        // Here, onRefresh() is reached only through refresh().
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 1));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                if (dy > 0 && !loadingMore && pullLoadMoreListener != null && !rv.canScrollVertically(1)) {
                    loadingMore = true;
                    pullLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setGridLayout(int spanCount) {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
    }

    public void setOnPullLoadMoreListener(PullLoadMoreListener listener) {
        this.pullLoadMoreListener = listener;
    }

    /** Asks the listener to reload from the start, as a pull-down does. */
    public void refresh() {
        if (pullLoadMoreListener != null) {
            pullLoadMoreListener.onRefresh();
        }
    }

    public void setPullLoadMoreCompleted() {
        loadingMore = false;
    }

    public interface PullLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }
}
