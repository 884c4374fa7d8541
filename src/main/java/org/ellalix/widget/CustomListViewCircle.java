/*
 * Extends ListView with pull-to-refresh and load-more. A header hidden by negative top padding is
 * revealed by dragging down while the top row is visible, and a footer row starts loading when the
 * list stops at the bottom or when it is tapped. onTouchEvent moves the header through DONE,
 * PULL_TO_REFRESH, RELEASE_TO_REFRESH and REFRESHING and calls OnRefreshListener on release.
 * onScroll records positions that onScrollStateChanged compares before it calls
 * OnLoadMoreListener. When both features are on, a running refresh blocks load-more and a running
 * load blocks pulls, so callers end them with onRefreshComplete and onLoadMoreComplete. The
 * header's Lottie assets follow the skin's night mode and are reloaded on SkinChangedEvent while
 * the view is attached.
 */
package org.ellalix.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import cn.feng.skin.manager.loader.SkinManager;
import de.greenrobot.event.EventBus;
import org.ellalix.router.event.SkinChangedEvent;
import org.ellalix.utils.DensityUtils;

public class CustomListViewCircle extends ListView implements AbsListView.OnScrollListener {
    private boolean isScrollable;  //是否可滚动
    private int firstVisibleItem; //初始化第一个可见的项目标
    private int lastVisibleItem;  // 初始化最后一个可见的项目标
    private int lastItemIndex;  // 初始化listview数据的最后一个项目标
    private boolean pulling;  // 是否刚刚开始拉的动作，用于判断正在拉动的标志位
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadListener;
    private LinearLayout headerView;
    private View footerView;
    private Drawable loadingDrawable;
    private LottieAnimationView pullAnimView;
    private LottieAnimationView refreshingAnimView;
    private LoadingView footerLoading;
    private TextView lastUpdatedText;
    private TextView footerText;
    private String pullText = "";
    private String releaseText = "";
    private LayoutInflater inflater;
    private RotateAnimation rotateUp;
    private RotateAnimation rotateDown;
    /**
     * Natural height of the header in pixels, measured once in initHeader; it is used both to hide
     * the header and as the pull threshold.
     */
    private int headerHeight;
    /**
     * Holds RELEASE_TO_REFRESH, PULL_TO_REFRESH, REFRESHING or DONE and starts as DONE;
     * updateHeaderState turns it into header padding and animation visibility.
     */
    private int headState;
    /**
     * Holds one of the FOOTER_* values; it only matters once the footer has been added by
     * setCanLoadMore(true).
     */
    private int footerState;
    private int headerWidth;
    /**
     * Finger Y where the current pull began; every pull distance in onTouchEvent is tempY minus
     * this.
     */
    private int startY;
    private boolean readyToRefresh;
    private boolean refreshStarted = false;
    private boolean loadMoreStarted = false;
    private boolean canLoadMore = false;
    private boolean canRefresh = false;
    private boolean autoLoadMore = true;
    private boolean moveToFirstItemAfterRefresh = true;
    private boolean scrollToLoadMore = true;
    boolean enoughCount = false;

    /**
     * Finger travel is divided by this before it moves the header, so a 180 px drag shows 60 px of
     * header.
     */
    private static final int RATIO = 3;
    /**
     * In dp; header travel must exceed this before the pull animation starts to move.
     */
    private static final int MIN_HEADER_SHOW = 24;

    private static final int RELEASE_TO_REFRESH = 0;
    private static final int PULL_TO_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int DONE = 3;
    private static final int LOADING = 4;

    private static final int FOOTER_LOADING = 1;
    private static final int FOOTER_MANUAL_LOAD_DONE = 2;
    private static final int FOOTER_AUTO_LOAD_DONE = 3;
    private static final int FOOTER_LOAD_ERROR = 4;

    public CustomListViewCircle(Context context) {
        super(context);
        init(context);
    }

    public CustomListViewCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomListViewCircle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Enabling adds the footer only when no footer view is attached, so repeated calls don't stack
     * footers. Disabling leaves the footer in place until the next scroll state change removes it.
     */
    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
        if (canLoadMore) {
            if (getFooterViewsCount() == 0) {
                addLoadMoreFooter();
            }
        }
    }

    public void setEnoughCount(boolean enoughCount) {
        this.enoughCount = enoughCount;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public void setMoveToFirstItemAfterRefresh(boolean moveToFirstItemAfterRefresh) {
        this.moveToFirstItemAfterRefresh = moveToFirstItemAfterRefresh;
    }

    /**
     * When false, onScrollStateChanged returns at once: there is no auto-load and no footer
     * removal, but a tap on the footer still loads.
     */
    public void setmScrollToLoadMore(boolean mScrollToLoadMore) {
        this.scrollToLoadMore = mScrollToLoadMore;
    }

    private void init(Context context) {
        this.setCacheColorHint(context.getResources().getColor(R.color.public_trans));
        inflater = LayoutInflater.from(context);

        initHeader();

        this.setOnScrollListener(this);

        // Passing 0 makes initAnimations use its 250 ms default.
        initAnimations(0);
        loadingDrawable = getResources().getDrawable(R.drawable.public_ptr_loading_bule_6);
    }

    private void initHeader() {
        // Inflated without a parent, so it has no layout params; measureView falls back to
        // MATCH_PARENT width and WRAP_CONTENT height.
        headerView = (LinearLayout)this.inflater.inflate(R.layout.public_custom_list_head_circle, null);
        lastUpdatedText = (TextView)headerView.findViewById(R.id.head_lastUpdatedTextView);
        pullAnimView = (LottieAnimationView)headerView.findViewById(R.id.pull_to_refresh_image);
        refreshingAnimView = (LottieAnimationView)headerView.findViewById(R.id.refreshing_image);
        // Any running animation is stopped before the day or night asset is chosen, the same
        // choice onEvent repeats on skin changes.
        pullAnimView.cancelAnimation();
        refreshingAnimView.cancelAnimation();
        if (SkinManager.getInstance().isNightMode()) {
            pullAnimView.setAnimation("refreshPullAnimation_night.json");
            refreshingAnimView.setAnimation("refreshingAnimation_night.json");
        } else {
            pullAnimView.setAnimation("refreshPullAnimation.json");
            refreshingAnimView.setAnimation("refreshingAnimation.json");
        }
        refreshingAnimView.setTranslationY(-DensityUtils.dp2px(getContext(), 8));

        // Measured before any layout pass so that headerHeight is known right away, for hiding the
        // header and for the pull thresholds.
        measureView(headerView);
        headerHeight = headerView.getMeasuredHeight();
        headerWidth = headerView.getMeasuredWidth();

        // A top padding of minus the full height pushes the header out of sight; onTouchEvent and
        // updateHeaderState later change only this padding to show it.
        headerView.setPadding(0, -1 * headerHeight, 0, 0);
        headerView.invalidate();

        // Added as a non-selectable header, so it sits at position 0 and firstVisibleItem == 0
        // means the list is scrolled to its top.
        addHeaderView(headerView, null, false);
        headState = DONE;
    }

    private void addLoadMoreFooter() {
        footerView = inflater.inflate(R.layout.public_list_footer_more, null);
        footerView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(footerView, View.VISIBLE);
        footerLoading = (LoadingView)footerView.findViewById(R.id.view_loading);
        footerText = (TextView)footerView.findViewById(R.id.load_more);
        // A tap is ignored when load-more is off or a load is already running, and also, when
        // refresh is enabled, while the header is refreshing. The footer text is changed by
        // notifyLoadMore, not by updateFooterState.
        footerView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (canLoadMore) {
                    if (canRefresh) {
                        if (footerState != FOOTER_LOADING && headState != REFRESHING) {
                            footerState = FOOTER_LOADING;
                            notifyLoadMore();
                        }
                    } else {
                        if (footerState != FOOTER_LOADING) {
                            footerState = FOOTER_LOADING;
                            notifyLoadMore();
                        }
                    }
                }
            }
        });
        addFooterView(footerView, null, false);
        // The starting state follows autoLoadMore, but no footer text is set here; the text
        // appears only when updateFooterState or notifyLoadMore runs.
        if (autoLoadMore) {
            footerState = FOOTER_AUTO_LOAD_DONE;
        } else {
            footerState = FOOTER_MANUAL_LOAD_DONE;
        }
    }

    private void initAnimations(int duration) {
        // A duration of zero or less falls back to 250 ms. Both rotations keep their end angle
        // because fillAfter is set.
        if (duration <= 0) {
            duration = 250;
        }
        final LinearInterpolator linearInterpolator = new LinearInterpolator();
        rotateUp = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateUp.setInterpolator(linearInterpolator);
        rotateUp.setDuration(duration);
        rotateUp.setFillAfter(true);

        rotateDown = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateDown.setInterpolator(linearInterpolator);
        rotateDown.setDuration(duration);
        rotateDown.setFillAfter(true);
    }

    /**
     * Measures a view that has not been laid out. getChildMeasureSpec(0, 0, width) gives
     * UNSPECIFIED for MATCH_PARENT or WRAP_CONTENT and EXACTLY for a fixed width. The height is
     * EXACTLY only for a positive fixed height and UNSPECIFIED otherwise, so the view reports its
     * natural content height.
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem1, int visibleItemCount, int totalItemCount) {
        // 判断是否滚动到底部
        firstVisibleItem = firstVisibleItem1;
        // Both values subtract 2, so lastVisibleItem == lastItemIndex exactly when
        // firstVisibleItem + visibleItemCount == totalItemCount. For example, first 10, visible 5,
        // total 15 gives 13 == 13, which counts as at the bottom.
        lastVisibleItem = firstVisibleItem + visibleItemCount - 2;
        lastItemIndex = totalItemCount - 2;

        if (totalItemCount > visibleItemCount) {// 如果所有的项数大于可见的项数
            isScrollable = true; //可以滚动到底部
        } else {
            isScrollable = false;// 不可以滚动到底部
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        if (!scrollToLoadMore) {
            return;
        }
        if (canLoadMore) {

            // Auto-load is only considered when the last row is on screen, and only when scrolling
            // has come to rest with no load already running.
            if (lastVisibleItem == lastItemIndex) {
                if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && footerState != FOOTER_LOADING) {
                    if (autoLoadMore) {
                        // With refresh enabled, a running refresh suppresses auto-load; the footer
                        // keeps its state and a later idle scroll can try again.
                        if (canRefresh) {
                            if (headState != REFRESHING) {
                                footerState = FOOTER_LOADING;
                                notifyLoadMore();
                                updateFooterState();
                            }
                        } else {
                            footerState = FOOTER_LOADING;
                            notifyLoadMore();
                            updateFooterState();
                        }
                    } else {
                        // In manual mode, reaching the bottom only shows the footer's tap prompt.
                        footerState = FOOTER_MANUAL_LOAD_DONE;
                        updateFooterState();
                    }

                }
            }
        } else {
            // With load-more off, the footer is hidden and detached. A later setCanLoadMore(true)
            // then inflates a fresh footer once no other footer remains.
            if (footerView != null && footerView.getVisibility() == VISIBLE) {
                footerView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(footerView, View.GONE);
                removeFooterView(footerView);
            }
        }
    }


    /**
     * Does nothing while load-more is off. Every state except FOOTER_LOADING also forces the whole
     * footer visible again.
     */
    private void updateFooterState() {
        if (canLoadMore) {
            switch (footerState) {
                case FOOTER_AUTO_LOAD_DONE:
                    footerText.setText(R.string.public_p2refresh_head_load_more);
                    footerText.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(footerText, View.VISIBLE);
                    footerLoading.setVisibility(View.GONE);
                    footerView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(footerView, View.VISIBLE);
                    break;
                case FOOTER_LOADING:
                    // Skips the update when the loading text is already shown, which is the case
                    // whenever notifyLoadMore found a listener.
                    if (!footerText.getText().toString().equals(getContext().getString(R.string.public_p2refresh_doing_end_refresh))) {
                        footerText.setText(R.string.public_p2refresh_doing_end_refresh);
                        footerText.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(footerText, View.VISIBLE);
                        footerLoading.setVisibility(View.VISIBLE);
                    }
                    break;
                case FOOTER_LOAD_ERROR:
                    footerText.setText(R.string.public_p2refresh_end_load_more_error);
                    footerText.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(footerText, View.VISIBLE);
                    footerLoading.setVisibility(View.GONE);
                    footerView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(footerView, View.VISIBLE);
                    break;
                case FOOTER_MANUAL_LOAD_DONE:
                    footerText.setText(R.string.public_p2refresh_end_load_more);
                    footerText.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(footerText, View.VISIBLE);
                    footerLoading.setVisibility(View.GONE);
                    footerView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(footerView, View.VISIBLE);
                    break;

            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Pull handling runs only when refresh is enabled and no footer load is running.
        // super.onTouchEvent always runs afterwards, so the list still scrolls, and its result is
        // returned.
        if (canRefresh) {
            if (!canLoadMore || footerState != FOOTER_LOADING) {
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A press while the top row is visible starts tracking; the pulling flag
                        // keeps a later event in the same gesture from resetting startY.
                        if (firstVisibleItem == 0 && !pulling) {
                            pulling = true;
                            startY = (int)ev.getY();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int tempY = (int)ev.getY();

                        // A drag that reaches the top during the gesture starts tracking from that
                        // point, so the pull distance counts only from there.
                        if (!pulling && firstVisibleItem == 0) {
                            pulling = true;
                            startY = tempY;
                        }

                        // The state blocks below run in order on the same event, so a state set by
                        // one block is handled by the next. DONE becomes PULL_TO_REFRESH, and its
                        // padding is then set in the same move.
                        if (headState != REFRESHING && pulling && headState != LOADING) {

                            // With headerHeight 60: a 150 px drag gives 150/3 = 50 < 60, which
                            // drops back to PULL_TO_REFRESH. At 180 px it gives 60 and stays in
                            // RELEASE_TO_REFRESH. Moving back to or above startY hides the header
                            // (DONE).
                            if (headState == RELEASE_TO_REFRESH) {
                                // Keeps the list pinned to its first row while the header grows,
                                // so the drag reveals the header instead of scrolling content.
                                setSelection(0);
                                if ((tempY - startY) / RATIO < headerHeight && (tempY - startY) > 0) {
                                    headState = PULL_TO_REFRESH;
                                    updateHeaderState();
                                } else if (tempY - startY <= 0) {
                                    headState = DONE;
                                    updateHeaderState();
                                }
                            }
                            if (headState == PULL_TO_REFRESH) {
                                setSelection(0);
                                // Integer division: the drag must reach RATIO * headerHeight
                                // pixels (180 for a 60 px header) before release triggers a
                                // refresh.
                                if ((tempY - startY) / RATIO >= headerHeight) {
                                    headState = RELEASE_TO_REFRESH;
                                    readyToRefresh = true;
                                    updateHeaderState();
                                } else if (tempY - startY <= 0) {
                                    headState = DONE;
                                    updateHeaderState();
                                }
                            }
                            if (headState == DONE) {
                                if (tempY - startY > 0) {
                                    headState = PULL_TO_REFRESH;
                                    updateHeaderState();
                                }
                            }
                            if (headState == PULL_TO_REFRESH || headState == RELEASE_TO_REFRESH) {
                                // With headerHeight 60, a 90 px drag gives 30 - 60 = -30, so half
                                // the header shows. At 180 px the padding is 0 and the header
                                // shows fully; farther drags add space above it.
                                headerView.setPadding(0, (tempY - startY) / RATIO - headerHeight, 0, 0);
                            }

                            // Below the MIN_HEADER_SHOW distance the pull animation is left as it
                            // is; above it, progress is the extra travel as a fraction of
                            // headerHeight.
                            if ((tempY - startY) / RATIO > DensityUtils.dp2px(getContext(), MIN_HEADER_SHOW)) {
                                updatePullProgress((float) ((tempY - startY) / RATIO
                                        - DensityUtils.dp2px(getContext(), MIN_HEADER_SHOW)) / headerHeight);
                            }
                        }

                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // A cancelled gesture never starts a refresh; a partly shown header is
                        // hidden again.
                        if (headState == PULL_TO_REFRESH || headState == RELEASE_TO_REFRESH) {
                            headState = DONE;
                            updateHeaderState();
                        }
                        pulling = false;
                        readyToRefresh = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        // On release, a header below the threshold collapses, while one past it
                        // pins open and calls the refresh listener.
                        if (headState != REFRESHING && headState != LOADING) {
                            if (headState == PULL_TO_REFRESH) {
                                headState = DONE;
                                updateHeaderState();
                            }
                            if (headState == RELEASE_TO_REFRESH) {
                                headState = REFRESHING;
                                updateHeaderState();
                                notifyRefresh();
                            }
                        }
                        // Reset so the next press starts a fresh pull measurement.
                        pulling = false;
                        readyToRefresh = false;
                        break;
                }
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Example at density 2 with headerHeight 60: MIN_HEADER_SHOW is 48 px. A 216 px drag gives 72
     * - 48 = 24 and a progress of 0.4, so the view moves up 0.4 * 16 = 6.4 px while the frame is
     * clamped to 0.58.
     */
    private void updatePullProgress(float progress) {
        if (progress < 1) {
            pullAnimView.setTranslationY(-progress * DensityUtils.dp2px(getContext(), 8));
        }
        // The Lottie frame is clamped to the range 0.58 to 1, but the translation above uses the
        // unclamped value and stops changing once progress reaches 1.
        if (progress < 0.58) {
            progress = (float)0.58;
        }
        progress = progress > 1 ? 1 : progress;
        pullAnimView.setProgress(progress);
        pullAnimView.invalidate();
    }

    public void setPullToRefreshTxt(String mPullText) {
        this.pullText = mPullText;
    }

    public void setReleaseToRefreshTxt(String mReleaseText) {
        this.releaseText = mReleaseText;
    }

    private void updateHeaderState() {
        switch (headState) {
            case DONE:
                // DONE hides the header by padding and brings back the pull animation. REFRESHING
                // pins the header fully open and plays the refreshing animation. PULL and RELEASE
                // leave padding to onTouchEvent.
                headerView.setPadding(0, -1 * headerHeight, 0, 0);
                pullAnimView.setVisibility(VISIBLE);
                refreshingAnimView.setVisibility(GONE);
                refreshingAnimView.pauseAnimation();
                break;
            case PULL_TO_REFRESH:
                // Falling back below the threshold clears the flag set when RELEASE_TO_REFRESH was
                // reached.
                if (readyToRefresh) {
                    readyToRefresh = false;
                }
                break;
            case RELEASE_TO_REFRESH:
                break;
            case REFRESHING:
                headerView.setPadding(0, 0, 0, 0);
                pullAnimView.setVisibility(GONE);
                refreshingAnimView.setVisibility(VISIBLE);
                refreshingAnimView.playAnimation();
                break;
        }
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        // A null listener is ignored: it neither clears an earlier listener nor turns refresh off.
        // A non-null listener also turns refresh on.
        if (null != refreshListener) {
            this.refreshListener = refreshListener;
            canRefresh = true;
        }
    }

    public void setOnLoadListener(OnLoadMoreListener loadListener) {
        // Unlike setOnRefreshListener, this does not turn load-more on; setCanLoadMore(true) is
        // still needed for the footer and triggers.
        if (null != loadListener) {
            this.loadListener = loadListener;
        }
    }

    private void notifyRefresh() {
        // The header stays REFRESHING, which blocks further pulls and, with load-more on,
        // auto-loads, until onRefreshComplete is called.
        if (refreshListener != null) {
            refreshListener.onRefresh();
            refreshStarted = true;
        }
    }

    /**
     * Ends a refresh: the header is hidden again (DONE), so later pulls and load-more run.
     */
    public void onRefreshComplete() {
        // Jumps back to the first row, which is the hidden header, before the header collapses.
        if (moveToFirstItemAfterRefresh) {
            setSelection(0);
        }
        headState = DONE;
        updateHeaderState();
    }

    private void notifyLoadMore() {
        // With no listener, neither the footer text nor any callback changes.
        if (loadListener != null) {
            loadMoreStarted = true;
            // The loading UI is set before the callback, so an onLoadMoreComplete called
            // synchronously inside onLoadMore still has the last word on the footer.
            footerText.setText(R.string.public_p2refresh_doing_end_refresh);
            footerText.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(footerText, View.VISIBLE);
            footerLoading.setVisibility(View.VISIBLE);
            loadListener.onLoadMore();
        }
    }

    /**
     * Ends a load-more: the footer leaves FOOTER_LOADING, so later loads and pulls run.
     */
    public void onLoadMoreComplete() {
        footerState = autoLoadMore ? FOOTER_AUTO_LOAD_DONE : FOOTER_MANUAL_LOAD_DONE;
        updateFooterState();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Each setAdapter call stamps the header's last-updated text with the current time.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        lastUpdatedText.setText("最近更新:" + format.format(new Date()));
        super.setAdapter(adapter);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The isRegistered checks keep a view that is attached again from registering twice or
        // unregistering when it was never registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /** start event bus */

    public void onEvent(SkinChangedEvent isSkinChange) {
        // Called by EventBus on a skin change while the view is attached. The event's contents are
        // ignored and the night-mode flag is read again to pick the header assets.
        if (SkinManager.getInstance().isNightMode()) {
            pullAnimView.setAnimation("refreshPullAnimation_night.json");
            refreshingAnimView.setAnimation("refreshingAnimation_night.json");
        } else {
            pullAnimView.setAnimation("refreshPullAnimation.json");
            refreshingAnimView.setAnimation("refreshingAnimation.json");
        }
    }

    /** end event bus */

}
