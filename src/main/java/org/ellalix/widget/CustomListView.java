/*
 * A ListView that adds a pull-down refresh header driven by two Lottie animations and a
 * tap-or-scroll load-more footer. Touch moves at the top of the list advance headState from hidden
 * (3) to pulling (1), past the threshold (0), and on release to refreshing (2), which calls
 * OnRefreshListener; the caller then calls onRefreshComplete to hide the header. Reaching the
 * bottom when scrolling stops, or tapping the footer, sets footerState to 1 and calls
 * OnLoadListener; the caller must call onLoadMoreComplete to leave that state. While footerState
 * is 1 the header gesture is ignored, and while refreshing with refresh enabled no load-more
 * starts. The view registers with EventBus while attached so skin changes can swap the animation
 * files.
 */
package org.ellalix.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.growingio.android.sdk.autoburry.VdsAgent;

import de.greenrobot.event.EventBus;

import org.ellalix.log.LogUtils;
import org.ellalix.router.event.SkinChangedEvent;
import org.ellalix.utils.DensityUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * <p>自定义ListView,下拉刷新、加载更多</p>
 */
public class CustomListView extends ListView implements AbsListView.OnScrollListener {

    private static final String TAG = "CustomListView";

    private Drawable loadingDrawable;//加载动画对象
    private OnRefreshListener refreshListener;  //刷新监听器
    private OnLoadListener loadListener;  //加载监听器

    private String pullToRefreshText = "";  //下拉刷新文本提示
    private String releaseToRefreshText = "";  //释放刷新文本提示

    private boolean refreshTriggered = false;  //刷新是否被触发
    private boolean loadMoreTriggered = false;  //加载是否被触发
    private boolean isPulling = false;  //是否可拉动
    private boolean canLoadMore = false;  //是否允许加载更多
    private boolean canRefresh = false;  //是否允许刷新
    private boolean autoLoadMore = true;  //是否自动加载更多
    private boolean moveToFirstItemAfterRefresh = true;  //刷新完是否移动到第一个item
    private boolean scrollToLoadMore = true;  //是否允许滚动划到底部时，自动加载下一页

    /**
     * Set true only when a pull crosses the header-height threshold (state 0); cleared when the
     * pull falls back to state 1 and at the end of every gesture.
     */
    private boolean isReadyToRefresh;//下拉距离已达到松开刷新
    /**
     * True when the raw item count, header and footer included, exceeds the number of visible
     * rows.
     */
    private boolean canScrollDown;//item总数是否超过可见数量
    boolean enoughCount = false;
    private TextView loadMoreText;  //加载进度
    private TextView lastUpdatedText; //最后更新时间
    private View footerView;  //加载更多
    private LottieAnimationView pullAnimationView;  //下拉刷新动画
    private LottieAnimationView refreshingAnimationView; //刷新动画
    private LayoutInflater inflater; //视图填充器
    private LinearLayout headView; // 头视图
    private RotateAnimation rotateUpAnimation;  //箭头向上变为箭头向下
    private RotateAnimation rotateDownAnimation;  //箭头向下变为箭头向上
    private LoadingView footerLoadingView; //脚视图加载动画

    /**
     * Footer state: 1 loading, 2 shown when autoLoadMore is off, 3 shown when it is on, 4 shows
     * the error string resource. Loading is blocked while this is 1.
     */
    private int footerState;
    private int headViewWidth;  //头视图宽度
    private int headViewHeight;  //头视图高度
    /**
     * Numeric values used: 3 header hidden, 1 pulled but below the threshold, 0 pulled past the
     * threshold, 2 refreshing. Starts at 3.
     */
    private int headState;  //头视图状态["下拉刷新"、"松开刷新","刷新中"]

    /**
     * Raw touch Y at which the current pull began; every pull distance is measured from it.
     */
    private int startY;  //开始位置
    private int firstVisibleItem; //第一个可见iterm
    /**
     * Both this and totalItemCount are reduced by 2 in onScroll, so they match only when the last
     * list position is on screen.
     */
    private int lastVisibleItem;//最后一个可见的item
    private int totalItemCount;//item总数量

    public CustomListView(Context context) {
        super(context);
        init(context);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Adds the footer only when the list has no footer views, so repeated true calls never add a
     * second one. Passing false does not remove it here; onScrollStateChanged removes a visible
     * footer on the next scroll-state change, and only if scrollToLoadMore is true.
     */
    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
        if (canLoadMore) {
            if (getFooterViewsCount() == 0) {//如果允许加载更多，添加底部加载视图
                initFooterView();
            }
        }
    }

    public void setEnoughCount(boolean enoughCount) {
        this.enoughCount = enoughCount;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    /**
     * Read when the footer is first created and on every load completion or bottom-of-list scroll,
     * so call it before setCanLoadMore(true) to set the footer's first state.
     */
    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public void setMoveToFirstItemAfterRefresh(boolean moveToFirstItemAfterRefresh) {
        this.moveToFirstItemAfterRefresh = moveToFirstItemAfterRefresh;
    }

    /**
     * Passing false makes onScrollStateChanged return at once, which disables scroll-triggered
     * loading and also the removal of the footer when load-more is off.
     */
    public void setmScrollToLoadMore(boolean scrollToLoadMore) {
        this.scrollToLoadMore = scrollToLoadMore;
    }

    //初始加载
    private void init(Context context) {
        setCacheColorHint(context.getResources().getColor(R.color.public_trans));
        // The inflater must be ready before initHeadView, which inflates the header layout with
        // it.
        inflater = LayoutInflater.from(context);
        initHeadView();
        // Registers this view as its own scroll listener so onScroll and onScrollStateChanged keep
        // the position fields current.
        setOnScrollListener(this);
        initRotateAnimation(0);
        loadingDrawable = getResources().getDrawable(R.drawable.public_ptr_loading_bule_6);
    }

    //初始化头部视图
    private void initHeadView() {
        headView = (LinearLayout) inflater.inflate(R.layout.public_custom_list_head_circle, null);
        lastUpdatedText = headView.findViewById(R.id.head_lastUpdatedTextView);
        pullAnimationView = headView.findViewById(R.id.pull_to_refresh_image);
        refreshingAnimationView = headView.findViewById(R.id.refreshing_image);

        pullAnimationView.cancelAnimation();
        refreshingAnimationView.cancelAnimation();
        // Picks the night or day animation files from the current skin mode; onEvent repeats the
        // same choice when the skin changes.
        if (cn.feng.skin.manager.loader.SkinManager.getInstance().isNightMode()) {
            pullAnimationView.setAnimation("refreshPullAnimation_night.json");
            refreshingAnimationView.setAnimation("refreshingAnimation_night.json");
        } else {
            pullAnimationView.setAnimation("refreshPullAnimation.json");
            refreshingAnimationView.setAnimation("refreshingAnimation.json");
        }
        // Lifts the refreshing animation by 8dp; onPull moves the pull animation up by up to the
        // same 8dp as the pull grows.
        refreshingAnimationView.setTranslationY(-DensityUtils.dp2px(getContext(), 8f));


        // The header is not attached yet, so it is measured by hand to learn its natural height,
        // which is needed both to hide it and as the pull threshold.
        measureView(headView);
        headViewHeight = headView.getMeasuredHeight();
        headViewWidth = headView.getMeasuredWidth();
        // A negative top padding equal to the full height pushes the header out of view;
        // onTouchEvent shrinks this padding as the user pulls.
        headView.setPadding(0, -1 * headViewHeight, 0, 0);
        headView.invalidate();
        // Added as non-selectable with no data object, so it is not clickable as a list item.
        addHeaderView(headView, null, false);
        headState = 3;//headState "下拉刷新"、"松开刷新","刷新中"
    }

    //初始化底部视图
    private void initFooterView() {
        footerView = inflater.inflate(R.layout.public_list_footer_more, null);
        footerView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(footerView, View.VISIBLE);
        footerLoadingView = footerView.findViewById(R.id.view_loading);
        loadMoreText = footerView.findViewById(R.id.load_more);
        // A tap starts a load only when load-more is allowed and no load is running; if refresh is
        // also enabled, a tap during a refresh (headState 2) is ignored too.
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                VdsAgent.onClick(this, arg0);
                if (canLoadMore) {
                    if (canRefresh) {  //允许加载更多和刷新
                        if (footerState == 1 || headState == 2) {
                            //正在加载更多或刷新中，不处理
                        } else {
                            footerState = 1;
                            // callLoadMore sets the footer to its loading text and spinner itself,
                            // so no updateFooterState call is needed here.
                            callLoadMore();
                        }
                    } else { //允许加载更多
                        if (footerState == 1) {
                            //正在加载更多，不处理
                        } else {
                            footerState = 1;
                            callLoadMore();
                        }
                    }
                }
            }
        });
        // Non-selectable footer; clicks reach the view's own listener above.
        addFooterView(footerView, null, false);
        if (autoLoadMore) {
            footerState = 3;
        } else {
            footerState = 2;
        }
    }

    //初始化旋转动画
    private void initRotateAnimation(int rotateDuration) {
        // A duration of zero or less falls back to 250 ms; init passes 0, so both rotations last
        // 250 ms.
        int duration = rotateDuration <= 0 ? 250 : rotateDuration;
        LinearInterpolator interpolator = new LinearInterpolator();
        // Half-turns around the view centre; setFillAfter keeps the final angle after each
        // animation ends.
        rotateUpAnimation = new RotateAnimation(0.0f, -180.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateUpAnimation.setInterpolator(interpolator);
        rotateUpAnimation.setDuration(duration);
        rotateUpAnimation.setFillAfter(true);
        rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateDownAnimation.setInterpolator(interpolator);
        rotateDownAnimation.setDuration(duration);
        rotateDownAnimation.setFillAfter(true);
    }

    //测量view
    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        // A view inflated with a null parent may have no layout params; full width and
        // wrap-content height are then assumed.
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // With a parent spec of 0 the width is left unspecified, so the child reports its natural
        // width.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        // A fixed positive height is measured exactly; MATCH_PARENT or WRAP_CONTENT heights are
        // measured unspecified so the child reports its content height.
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        // The 2 removed here and from the total lines up the two values at the list's end.
        // Example: 22 items, 10 visible, first 12 gives last 20 and total 20, a match; first 5
        // gives last 13, no match.
        this.lastVisibleItem = firstVisibleItem + visibleItemCount - 2;
        this.totalItemCount = totalItemCount - 2;
        //是否可以向下滚动
        if (totalItemCount > visibleItemCount) {
            canScrollDown = true;
        } else {
            canScrollDown = false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Leaving here also skips the footer removal in the else branch below.
        if (!scrollToLoadMore) {
            return;
        }
        if (canLoadMore) {
            // Loads only when scrolling has stopped with the last position on screen; a fling that
            // ends mid-list does nothing.
            if (lastVisibleItem == totalItemCount && scrollState == SCROLL_STATE_IDLE) {
                // A load already in progress stays in state 1 until onLoadMoreComplete.
                if (footerState == 1) {
                    // 正在加载更多，不处理
                } else {
                    if (autoLoadMore) {
                        if (canRefresh) {  //允许刷新
                            // When refresh is enabled, a refresh in progress blocks loading more.
                            if (headState == 2) {
                                //禁止状态
                            } else {
                                footerState = 1;
                                callLoadMore();
                                updateFooterState();
                            }
                        } else { //不允许刷新
                            footerState = 1;
                            callLoadMore();
                            updateFooterState();
                        }
                    } else {
                        // With auto-loading off, reaching the bottom only shows the footer in its
                        // state-2 text; the user must tap it to load.
                        footerState = 2;
                        updateFooterState();
                    }
                }
            }
        } else {
            // When load-more is turned off, a visible footer is hidden and detached;
            // setCanLoadMore(true) or setEndViewVisibility can add it back.
            if (footerView != null) {
                if (footerView.getVisibility() == View.VISIBLE) {
                    footerView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(footerView, View.GONE);
                    removeFooterView(footerView);
                }
            }
        }

    }

    //更新底部视图状态
    private void updateFooterState() {
        if (canLoadMore) {
            switch (footerState) {
                case 1: //加载中状态
                    // Skips rewriting the footer when it already shows the loading text, which
                    // callLoadMore sets before this runs.
                    if (loadMoreText.getText().toString().equals(getContext().getString(R.string.public_p2refresh_doing_end_refresh))) {

                    } else {
                        loadMoreText.setText(R.string.public_p2refresh_doing_end_refresh);
                        loadMoreText.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(loadMoreText, View.VISIBLE);
                        footerLoadingView.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    loadMoreText.setText(R.string.public_p2refresh_end_load_more);
                    loadMoreText.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(loadMoreText, View.VISIBLE);
                    footerLoadingView.setVisibility(View.GONE);
                    footerView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(footerView, View.VISIBLE);
                    break;
                case 3:
                    loadMoreText.setText(R.string.public_p2refresh_head_load_more);
                    loadMoreText.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(loadMoreText, View.VISIBLE);
                    footerLoadingView.setVisibility(View.GONE);
                    footerView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(footerView, View.VISIBLE);
                    break;
                case 4:
                    loadMoreText.setText(R.string.public_p2refresh_end_load_more_error);
                    loadMoreText.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(loadMoreText, View.VISIBLE);
                    footerLoadingView.setVisibility(View.GONE);
                    footerView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(footerView, View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    //处理触碰事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (canRefresh) {
            // While a load is running the header is left alone and touches go straight to the
            // normal list handling.
            if (canLoadMore && footerState == 1) {//加载更多处于加载状态，不改变头部刷新状态
                return super.onTouchEvent(event);
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A pull can only begin while the first position (the header) is visible.
                    if (firstVisibleItem == 0 && !isPulling) {
                        isPulling = true;
                        startY = (int) event.getY();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    int pullDownY = (int) event.getY();
                    // Also starts a pull mid-gesture, once a drag scrolls the list back to the
                    // top.
                    if (!isPulling && firstVisibleItem == 0) {
                        isPulling = true;
                        startY = pullDownY;
                    }
                    // Pull handling is skipped while refreshing; the three state checks below run
                    // in sequence, so one move can go from 3 to 1 and then set the padding.
                    if (headState != 2 && isPulling && headState != 4) {
                        if (headState == 0) {
                            setSelection(0);
                            // The finger distance is divided by 3 to resist the pull. Example:
                            // header 150 px, a 300 px drag gives 100, below 150, so the state
                            // drops back to 1.
                            if ((pullDownY - startY) / 3 < headViewHeight && (pullDownY - startY) > 0) {
                                headState = 1;
                                updateHeadState();
                            } else if (pullDownY - startY <= 0) {
                                headState = 3;
                                updateHeadState();
                            }
                        }
                        if (headState == 1) {
                            setSelection(0);
                            // Example: header 150 px, a 450 px drag gives 150, reaching the
                            // threshold, so the state becomes 0 and release will refresh.
                            if ((pullDownY - startY) / 3 >= headViewHeight) {
                                headState = 0;
                                isReadyToRefresh = true;
                                updateHeadState();
                            } else if (pullDownY - startY <= 0) {
                                headState = 3;
                                updateHeadState();
                            }

                        }
                        if (headState == 3) {
                            if (pullDownY - startY > 0) {
                                headState = 1;
                                updateHeadState();
                            }
                        }
                        if (headState == 0 || headState == 1) {
                            // Padding grows with the pull: a 300 px drag on a 150 px header gives
                            // 100 - 150 = -50 (partly shown); 600 px gives +50, past fully shown.
                            headView.setPadding(0, (pullDownY - startY) / 3 - headViewHeight, 0, 0);
                        }
                        LogUtils.error(TAG, "pullDownY", (pullDownY - startY) / 3, "mHeadViewHeight", headViewHeight);
                        // The animation only tracks the pull once the resisted distance passes
                        // 24dp. Example: 24dp = 72 px, header 150 px, resisted pull 150 gives
                        // progress (150 - 72) / 150 = 0.52.
                        if ((pullDownY - startY) / 3 > DensityUtils.dp2px(getContext(), 24f)) {  //24dp
                            onPull(1f * ((pullDownY - startY) / 3 - DensityUtils.dp2px(getContext(), 24f)) / headViewHeight);
                        }

                    }

                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled gesture hides a partly pulled header without starting a refresh.
                    if (headState == 0 || headState == 1) {
                        headState = 3;
                        updateHeadState();
                    }
                    isPulling = false;
                    isReadyToRefresh = false;
                    break;
                case MotionEvent.ACTION_UP:
                    if (headState != 2 && headState != 4) {
                        // Released below the threshold: the header hides again and no refresh
                        // runs.
                        if (headState == 1) {
                            headState = 3;
                            updateHeadState();
                        }
                        // Released past the threshold: the header pins fully open, plays the
                        // refreshing animation, then the refresh listener is called.
                        if (headState == 0) {
                            headState = 2;
                            updateHeadState();
                            callRefresh();
                        }
                    }
                    isPulling = false;
                    isReadyToRefresh = false;
                    break;
                default:
                    break;
            }
        }
        // Always defers to the ListView so normal scrolling still runs alongside the pull
        // handling.
        return super.onTouchEvent(event);
    }

    //开始下拉刷新，设置动画进度
    private void onPull(float progress) {
        LogUtils.error("CustomListView onPull", progress);
        // Below 1 the pull animation is lifted by progress times 8dp; at 1 and above the last lift
        // is kept.
        if (progress < 1.0f) {
            pullAnimationView.setTranslationY(-progress * DensityUtils.dp2px(getContext(), 8f));
        }
        // Progress under 0.58 is raised to 0.58 and anything over 1 is capped at 1, so the Lottie
        // frame stays in 0.58 to 1. Example: 0.52 shows frame 0.58.
        if (progress < 0.58) {
            progress = 0.58f;
        }
        pullAnimationView.setProgress(progress > 1 ? 1 : progress);
        pullAnimationView.invalidate();
    }


    //设置再下拉的文本信息
    public void setPullToRefreshTxt(String txt) {
        pullToRefreshText = txt;
    }

    //设置释放刷新文本信息
    public void setReleaseToRefreshTxt(String txt) {
        releaseToRefreshText = txt;
    }

    //更新头部头部状态
    private void updateHeadState() {
        // States 0 and 1 change no views here; the header padding for them is set in onTouchEvent.
        switch (headState) {
            case 0:
                break;
            case 1:
                if (isReadyToRefresh) {
                    isReadyToRefresh = false;
                }
                break;
            case 2:///刷新中
                // Zero padding shows the whole header while refreshing, and the pull animation is
                // swapped for the looping refreshing one.
                headView.setPadding(0, 0, 0, 0);
                pullAnimationView.setVisibility(View.GONE);
                refreshingAnimationView.setVisibility(View.VISIBLE);
                refreshingAnimationView.playAnimation();
                break;
            case 3:
                // Hides the header again and stops the refreshing animation so it does not run
                // while off screen.
                headView.setPadding(0, -1 * headViewHeight, 0, 0);
                pullAnimationView.setVisibility(View.VISIBLE);
                refreshingAnimationView.setVisibility(View.GONE);
                refreshingAnimationView.pauseAnimation();
                break;
            default:
                break;
        }
    }


    /**
     * <p>设置刷新监听器</p>
     *
     * @param listener 监听器
     */
    public void setOnRefreshListener(OnRefreshListener listener) {
        // Setting a listener also enables refresh; a null listener is ignored and leaves the
        // earlier listener and canRefresh unchanged.
        if (listener != null) {
            refreshListener = listener;
            canRefresh = true;
        }
    }

    //设置加载监听器
    public void setOnLoadListener(OnLoadListener listener) {
        if (listener != null) {
            loadListener = listener;
        }
    }

    //调用刷新函数
    private void callRefresh() {
        // With no listener the header still stays in state 2 until onRefreshComplete is called.
        if (refreshListener != null) {
            refreshListener.onRefresh();
            refreshTriggered = true;
        }
    }

    //刷新完成，头部收起，可再次下拉刷新
    public void onRefreshComplete() {
        // Scrolls back to the top before hiding the header, unless turned off with
        // setMoveToFirstItemAfterRefresh.
        if (moveToFirstItemAfterRefresh) {
            setSelection(0);
        }
        headState = 3;
        updateHeadState();
    }

    //调用加载更多
    private void callLoadMore() {
        // With no load listener, nothing is shown or called and footerState stays as the caller
        // set it, so onLoadMoreComplete is needed to leave state 1.
        if (loadListener != null) {
            loadMoreTriggered = true;
            loadMoreText.setText(R.string.public_p2refresh_doing_end_refresh);
            loadMoreText.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(loadMoreText, View.VISIBLE);
            footerLoadingView.setVisibility(View.VISIBLE);
            loadListener.onLoadMore();
        }
    }

    //加载更多完成，底部复位，可再次加载
    public void onLoadMoreComplete() {
        // Returns the footer to its auto (3) or manual (2) state using the current autoLoadMore
        // value, which allows the next load.
        footerState = autoLoadMore ? 3 : 2;
        updateFooterState();
    }

    //刷新完成回调
    public interface OnRefreshListener {
        void onRefresh();
    }


    //加载更多回调
    public interface OnLoadListener {
        void onLoadMore();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 设置时间
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // Stamps the current time into the header each time an adapter is set.
        String date = format.format(new Date());
        lastUpdatedText.setText("最近更新:" + date);
        super.setAdapter(adapter);
    }

    public void setEndViewVisibility(boolean visibility) {
        if (visibility) {
            // Re-adds the footer only if it was created earlier and no footer is attached, so it
            // is never added twice.
            if (footerView != null && getFooterViewsCount() == 0) {
                addFooterView(footerView);
            }
        } else {
            removeFooterView(footerView);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The check keeps repeated attach calls from registering this view twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters on detach so the bus no longer delivers skin events to a view that has left
        // the window.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * EventBus delivers SkinChangedEvent to this method by its onEvent name; it reloads both
     * animation files for the new night or day mode.
     */
    public void onEvent(SkinChangedEvent event) {
        if (cn.feng.skin.manager.loader.SkinManager.getInstance().isNightMode()) {
            pullAnimationView.setAnimation("refreshPullAnimation_night.json");
            refreshingAnimationView.setAnimation("refreshingAnimation_night.json");
        } else {
            pullAnimationView.setAnimation("refreshPullAnimation.json");
            refreshingAnimationView.setAnimation("refreshingAnimation.json");
        }
    }
}
