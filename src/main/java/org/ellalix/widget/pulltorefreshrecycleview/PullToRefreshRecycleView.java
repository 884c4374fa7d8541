/*
 * Drives a RecycleViewHeader and a RecycleViewFooter from this RecyclerView's touches and scrolls,
 * keeping its own refreshing, loadingMore and noMore flags beside the numbered states it sets on
 * them. onTouchEvent grows the header at half the finger's travel while the list is at its top. On
 * release it either holds the header at refreshHeight and calls startRefresh, or closes it. An
 * internal scroll listener forwards scrolls and calls startLoadMore when a downward scroll reaches
 * the bottom; a tap on the footer does the same. Every footer change goes through setFooterState,
 * which derives both load flags from the state number.
 */
package org.ellalix.widget.pulltorefreshrecycleview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.ellalix.widget.pulltorefreshrecycleview.adapter.CommonRcvAdapter;
import org.ellalix.widget.pulltorefreshrecycleview.impl.ViewEventListener;

/**
 * A RecyclerView with pull-down refresh (a RecycleViewHeader as the first row) and load-more (a
 * RecycleViewFooter as the last row). Header and footer rows exist only with a CommonRcvAdapter.
 * Footer states are RecycleViewFooter's: 0 normal, 2 loading, 3 no more, 4 error.
 */
public class PullToRefreshRecycleView extends RecyclerView {

    /** The pull is halved, so the header follows the finger at half speed. */
    private static final float PULL_RATIO = 0.5f;

    private final RecycleViewHeader header;
    private final RecycleViewFooter footer;
    /**
     * 60dp in pixels, for example 120 at density 2. It is the header height that arms a refresh
     * and the height the header is held at while refreshing.
     */
    private final int refreshHeight;

    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean autoLoadMore = true;
    private boolean loadMoreFullScreen;
    /**
     * Set by startRefresh and cleared only by stopRefresh. While it is true, touches go straight
     * to RecyclerView and load-more is blocked.
     */
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    /**
     * Raw Y of the previous touch event, or -1 when no gesture is being tracked.
     */
    private float lastY = -1;
    private String dataSourceNote;

    private OnRefreshLoadListener refreshLoadListener;
    private OnScrollChangeListener scrollChangeListener;
    private ViewEventListener itemClickListener;
    /**
     * Kept so that an adapter set later still receives the view in setAdapter.
     */
    private View headerView;

    public PullToRefreshRecycleView(Context context) {
        this(context, null);
    }

    public PullToRefreshRecycleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        header = new RecycleViewHeader(context);
        footer = new RecycleViewFooter(context);
        // Starts in state 0, which leaves load-more free.
        footer.setState(0);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap goes through the same guards as a scroll to the bottom, so it does nothing
                // while loading, after no more, or during a refresh.
                startLoadMore();
            }
        });
        refreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        setLayoutManager(new LinearLayoutManager(context));
        super.addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (scrollChangeListener != null) {
                    scrollChangeListener.onScrollStateChanged(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (scrollChangeListener != null) {
                    scrollChangeListener.onScrolled(recyclerView, dx, dy);
                }
                if (refreshLoadListener != null) {
                    refreshLoadListener.onScrollChanged();
                }
                // dy > 0 means the rows moved up, toward the end. Load-more starts once nothing
                // below is left to scroll to.
                if (autoLoadMore && dy > 0 && isAtBottom()) {
                    startLoadMore();
                }
            }
        });
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (adapter instanceof CommonRcvAdapter) {
            CommonRcvAdapter<?> rcvAdapter = (CommonRcvAdapter<?>) adapter;
            rcvAdapter.setHeader(header);
            rcvAdapter.setFooter(footer);
            rcvAdapter.setItemClickListener(itemClickListener);
            if (headerView != null) {
                rcvAdapter.setExtraView(headerView);
            }
        }
        super.setAdapter(adapter);
        // applySettings must follow super.setAdapter, because it reads the adapter back through
        // getAdapter.
        applySettings();
    }

    /**
     * Hands the refresh and load-more switches to the adapter: its header and footer rows.
     */
    public void applySettings() {
        Adapter adapter = getAdapter();
        if (adapter instanceof CommonRcvAdapter) {
            ((CommonRcvAdapter<?>) adapter).setHasHeader(refreshEnabled);
            ((CommonRcvAdapter<?>) adapter).setHasLoadMore(loadMoreEnabled);
            adapter.notifyDataSetChanged();
        }
    }

    public void setRefresh(boolean enabled) {
        refreshEnabled = enabled;
        // Takes effect at once when a CommonRcvAdapter is set; otherwise it is stored and applied
        // by setAdapter.
        applySettings();
    }

    public void setLoadMore(boolean enabled) {
        loadMoreEnabled = enabled;
        applySettings();
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    /**
     * Loads more by scrolling only once the rows fill the list.
     */
    public void setLoadMoreFullScreen() {
        loadMoreFullScreen = true;
    }

    public void setLFRecyclerViewListener(OnRefreshLoadListener listener) {
        refreshLoadListener = listener;
    }

    public void setScrollChangeListener(OnScrollChangeListener listener) {
        scrollChangeListener = listener;
    }

    public void setRecycleItemClickListener(ViewEventListener listener) {
        itemClickListener = listener;
        // Without a CommonRcvAdapter the listener is only stored, and setAdapter hands it on
        // later.
        if (getAdapter() instanceof CommonRcvAdapter) {
            ((CommonRcvAdapter<?>) getAdapter()).setItemClickListener(listener);
        }
    }

    /**
     * A view shown as the first row below the refresh header; null removes it.
     */
    public void setHeaderView(View view) {
        headerView = view;
        // Without a CommonRcvAdapter the view is only kept until setAdapter hands it on.
        if (getAdapter() instanceof CommonRcvAdapter) {
            ((CommonRcvAdapter<?>) getAdapter()).setExtraView(view);
            getAdapter().notifyDataSetChanged();
        }
    }

    public RecycleViewHeader getHeader() {
        return header;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Opens the header and refreshes as if the user had pulled.
     */
    public void autoRefresh() {
        // Does nothing when refresh is off or one is already running, so onRefresh is not called
        // twice for one refresh.
        if (!refreshEnabled || refreshing) {
            return;
        }
        // Opens the header to full height first, as a release past refreshHeight would.
        header.setVisiableHeight(refreshHeight);
        startRefresh();
    }

    public void initRefresh() {
        autoRefresh();
    }

    public void stopRefresh() {
        stopRefresh(true);
    }

    /**
     * Closes the header; the time of the last update changes either way.
     */
    public void stopRefresh(boolean success) {
        // Clearing the flag lets touches pull the header again. The header gets the result state,
        // 3 or 4, and then state 0 once it is closed.
        refreshing = false;
        header.setState(success ? 3 : 4);
        header.setVisiableHeight(0);
        header.setState(0);
    }

    public void showRefreshTime() {
        header.showLastUpdated();
    }

    /**
     * State 0 clears loadingMore and noMore, so the next scroll to the bottom or tap on the footer
     * can load again.
     */
    public void stopLoadMore() {
        setFooterState(0);
    }

    public void loadMoreComplete() {
        setFooterState(0);
    }

    public void resetLoadMore() {
        setFooterState(0);
    }

    public void initLoadMoreState() {
        setFooterState(0);
    }

    public void showLoadMore() {
        setFooterState(0);
    }

    public void showLoadMoreView() {
        footer.showFooter();
        setFooterState(0);
    }

    /**
     * Shows the footer state again, e.g. once a fling has stopped.
     */
    public void refreshFooter() {
        // Passes the footer's own state back through setFooterState, which re-derives loadingMore
        // and noMore from it.
        setFooterState(footer.getmState());
    }

    public void showNoMore() {
        // State 3 sets noMore, which stops load-more until another state is set, for example by a
        // new refresh.
        setFooterState(3);
    }

    public void showNoMoreData() {
        setFooterState(3);
    }

    public void setNoDataShow() {
        setFooterState(3);
    }

    public void showLoadMoreError() {
        // State 4 clears both flags, so scrolling or tapping the footer can retry the load.
        setFooterState(4);
    }

    public void showLoadMoreFailed() {
        setFooterState(4);
    }

    public void loadMoreFailed() {
        setFooterState(4);
    }

    public void hideFooter() {
        footer.hideFooter();
    }

    /**
     * A note about where the data comes from, shown in the footer once there is no more to load.
     */
    public void setDataSourceNote(String note) {
        dataSourceNote = note;
        // Re-applies state 3, so a note set after showNoMore appears at once.
        if (noMore) {
            setFooterState(3);
        }
    }

    private void setFooterState(int state) {
        // The flags follow the state number alone: 2 sets loadingMore, 3 sets noMore, and any
        // other value clears both.
        loadingMore = state == 2;
        noMore = state == 3;
        footer.setState(state);
        // The note is written after footer.setState, so it replaces any hint that call puts in the
        // footer's hint view. An empty or null note leaves the hint as it is.
        if (noMore && !TextUtils.isEmpty(dataSourceNote)) {
            footer.getmHintView().setText(dataSourceNote);
        }
    }

    private void startRefresh() {
        refreshing = true;
        header.setState(2);
        // Unless a load is running, the footer returns to state 0, which clears noMore so the
        // refreshed list can load more again.
        if (loadMoreEnabled && !loadingMore) {
            setFooterState(0);
        }
        if (refreshLoadListener != null) {
            refreshLoadListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // One load at a time, none after no more, and none during a refresh.
        if (!loadMoreEnabled || loadingMore || noMore || refreshing) {
            return;
        }
        // With loadMoreFullScreen set, nothing loads while the list cannot scroll up, that is
        // while its start is still in view, as when all rows fit on one screen.
        if (loadMoreFullScreen && !canScrollVertically(-1)) {
            return;
        }
        // State 2 is set before onLoadMore, so loadingMore already blocks a second call made from
        // inside the listener.
        setFooterState(2);
        if (refreshLoadListener != null) {
            refreshLoadListener.onLoadMore();
        }
    }

    private boolean isAtBottom() {
        // True when nothing is left to scroll downward, which includes a list shorter than the
        // view.
        return !canScrollVertically(1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // While refreshing, or with refresh off, the header ignores touches and the list scrolls
        // normally.
        if (!refreshEnabled || refreshing) {
            return super.onTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A gesture whose down never reached this method, such as one taken over from a
                // child mid-move, gets its baseline from the first move, so that move adds
                // nothing.
                if (lastY < 0) {
                    lastY = e.getRawY();
                }
                float deltaY = e.getRawY() - lastY;
                lastY = e.getRawY();
                // Pulling down at the top, or pushing an open header back up, moves the header.
                if (!canScrollVertically(-1) && (deltaY > 0 || header.getVisiableHeight() > 0)) {
                    // Half the finger's travel is added: a 40 px move down grows the header by 20
                    // px, and a move up shrinks it.
                    int height = header.getVisiableHeight() + (int) (deltaY * PULL_RATIO);
                    header.setVisiableHeight(height);
                    // State 1 once the header reaches refreshHeight, else 0. Progress is capped at
                    // 1; for example, 60 of 120 px gives 0.5.
                    header.setState(height >= refreshHeight ? 1 : 0);
                    header.onPullProgress(Math.min(1f, height / (float) refreshHeight));
                    // Consuming the move keeps RecyclerView from scrolling the rows while the
                    // header changes.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                // A release at or past refreshHeight snaps the header back to exactly
                // refreshHeight and refreshes. A shorter, non-zero pull closes it without
                // refreshing.
                if (header.getVisiableHeight() >= refreshHeight) {
                    header.setVisiableHeight(refreshHeight);
                    startRefresh();
                } else if (header.getVisiableHeight() > 0) {
                    header.setVisiableHeight(0);
                    header.setState(0);
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    /**
     * onScrollChanged runs on every scroll, before any automatic load-more.
     */
    public interface OnRefreshLoadListener {
        void onRefresh();

        void onLoadMore();

        default void onLoadFinished() {
        }

        default void onScrollChanged() {
        }
    }

    public interface OnScrollChangeListener {
        void onScrollStateChanged(View view, int newState);

        void onScrolled(View view, int dx, int dy);
    }
}
