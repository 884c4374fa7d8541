/*
 * Shows one of three side-by-side pages and lets a horizontal drag move to the neighbour on either
 * side, then recycles the far page so paging can go on in both directions. Each child's Integer
 * tag is its absolute page position, and onLayout places it at pageWidth times that tag, so a
 * settled page has scrollX equal to pageWidth times currentTag. Touch events go through onDown and
 * checkDirection, onTouchEvent follows the finger, and release starts a Scroller animation in
 * smoothScrollTo. When computeScroll sees it end, onScrollFinished moves the opposite child to the
 * side reached and resets currentIndex to 1.
 */
package org.ellalix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import org.ellalix.log.LogUtils;
import org.ellalix.utils.DensityUtils;

/**
 * 横向滑动三页面的view(当前 左 右)
 *
 */

public class HorizontalFlowView extends LinearLayout {

    /**
     * Optional container set through setViewGroup; onDown tells it to stop intercepting, and
     * ACTION_UP in onTouchEvent lets it intercept again.
     */
    private ViewGroup viewGroup;

    /**
     * 设置按下时需要禁止拦截触摸事件的容器
     */
    public void setViewGroup(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    /**
     * 每页宽度
     */
    private int pageWidth = 0;

    /**
     * 滚动Scroller
     */
    private Scroller scroller;

    /**
     * 是否已启动滚动动画
     */
    private boolean scrollPending = false;

    /**
     * 记录按下坐标用来判断是拖拽还是长按
     */
    private int downX;

    /**
     * 需要滑动多少触发界面滚动
     */
    private int flipThreshold = 100;

    /**
     * 触发动作的最小滚动距离
     */
    private int touchSlop;

    /**
     * 记录滚动点
     */
    private int scrollStartX = 0;

    /**
     * Y of the down point, or of the point where a drag began; checkDirection compares each move
     * against it to tell vertical from horizontal.
     */
    private int downY;

    /**
     * 当前滚动位置
     */
    private int currentIndex = 1;

    /**
     * 当前显示view的tag
     */
    private int currentTag = 0;

    /**
     * Called from onScrollFinished with true after moving to the next page and false after moving
     * to the previous one; when null, no callback is made.
     */
    private SelectChangedListener selectChangedListener = null;
    /**
     * canFlipRight allows a drag whose finger moves right, toward the previous page (child 0);
     * canFlipLeft allows one moving left, toward the next page (child 2). Both are checked when a
     * drag starts and again on release.
     */
    private boolean canFlipRight = true;
    private boolean canFlipLeft = true;

    /**
     * 是否点击事件的方向已确定
     */
    private boolean directionLocked = false;

    /**
     * 当前是否处于拖动状态
     */
    private boolean isDragging = false;

    public HorizontalFlowView(Context context) {
        super(context);
        initView(context);
    }

    public HorizontalFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 初始化view
     */
    private void initView(Context context) {
        // 滚动加速器
        scroller = new Scroller(getContext(), new DecelerateInterpolator());

        // 当再一次触屏时，获取系统认为是最小滑屏的像素距离
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // 设置横向布局
        setOrientation(LinearLayout.HORIZONTAL);

        // 触发左右翻页的最小距离
        flipThreshold = DensityUtils.dp(context, 30.0F);
    }

    /**
     * 添加3个Page
     *
     * @param preview 当前选中前预览view
     * @param current 当前选中view
     * @param next    当前选中后预览view
     */
    public void addPages(View preview, View current, View next) {
        // Children must be added in this order with these tags: getPreView, getNowSelectView and
        // getNextView read indices 0, 1 and 2, and onLayout places each child by its tag at -1, 0
        // and +1 page widths from the origin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

        // 当前选项的前一个选项
        preview.setTag(-1);
        // 当前选项
        current.setTag(0);
        // 当前选项的后一个选项
        next.setTag(1);

        // 顺序往横向LinearLayout里面添加view
        addView(preview, params);
        addView(current, params);
        addView(next, params);
    }

    /**
     * 当前选项变化监听器
     *
     * @param selectChangedListener 监听器回调
     */
    public void setHorizontalFlowViewSelectChangedListener(SelectChangedListener selectChangedListener) {
        this.selectChangedListener = selectChangedListener;
    }

    /**
     * 获取当前选项的view
     *
     * @return 当前选项的View
     */
    public View getNowSelectView() {
        return getChildAt(1);
    }

    /**
     * 获取当前选项的前一个选项的view
     *
     * @return 当前选中项的前一项view
     */
    public View getPreView() {
        return getChildAt(0);
    }

    /**
     * 获取当前选项的后一个选项的view
     *
     * @return 当前选中项的后一项view
     */
    public View getNextView() {
        return getChildAt(2);
    }

    public void setIsCanRightFlip(boolean isCan) {
        this.canFlipRight = isCan;
    }

    public void setIsCanLeftFlip(boolean isCan) {
        this.canFlipLeft = isCan;
    }

    /**
     * set 是否可以向左右滑动
     *
     * @param isCanRight 是否可以向右滑
     * @param isCanLeft  是否可以向左滑
     */
    public void setFlipEnabled(boolean isCanRight, boolean isCanLeft) {
        this.canFlipRight = isCanRight;
        this.canFlipLeft = isCanLeft;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 测量所有的视图大小，包括它们的子类
        final int childCount = getChildCount();
        // Each child is measured with this view's own specs rather than a share of the width, so
        // every page gets the full width; onLayout then replaces the LinearLayout positions.
        for (int i = 0; i < childCount; i++) {
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        // Page width is this view's measured width; smoothScrollTo and onScrollFinished reuse it
        // for scroll targets and for the bounds of recycled pages.
        pageWidth = getMeasuredWidth();

        // 布置所有可见的子类
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                int tag = 0;
                try {
                    // The tag goes through String.valueOf, so any tag whose text is an integer
                    // works; on failure tag stays 0 and the finally block still lays the child out
                    // on the origin page. Example: width 1080 and tag -1 give left -1080 and right
                    // 0.
                    tag = Integer.valueOf(String.valueOf(child.getTag()));
                } catch (Exception e) {
                    // tag无法解析时按第一页位置布局
                } finally {
                    child.layout(pageWidth * tag, 0, pageWidth * (tag + 1), child.getMeasuredHeight());
                }
            }
        }
    }

    private void onDown(MotionEvent event) {
        // 告诉 ParentView, 一切有关触摸事件让该view处理，
        // 否则因为scrollview控制触摸事件导致该view不能滑动
        if (viewGroup != null) {
            viewGroup.requestDisallowInterceptTouchEvent(true);
        }

        downX = (int) event.getX();
        downY = (int) event.getY();
        directionLocked = false;  // 重置状态
        isDragging = false;
    }

    /**
     * Decides once per gesture whether the move is a horizontal drag, and returns true only on the
     * move where a permitted drag starts; later calls return false because directionLocked is set.
     * With touchSlop 8: dx 10, dy 3 locks horizontal; dx 20, dy 20 also locks horizontal since
     * both exceed 16; dx 3, dy 10 locks vertical; dx 10, dy 12 locks nothing, and the next move is
     * tested again.
     */
    private boolean checkDirection(MotionEvent event) {
        // 已经锁定方向，不需要再判断
        if (directionLocked) return false;

        int curX = (int) event.getX();
        int curY = (int) event.getY();
        int diffX = curX - downX;
        int diffY = curY - downY;

        // 判断是否满足拖拽条件
        boolean shouldDrag = false;
        if ((Math.abs(diffX) > touchSlop && Math.abs(diffY) < touchSlop) || Math.abs(diffX) > touchSlop * 2 && Math.abs(diffY) > touchSlop * 2) {
            // A horizontal move in a disabled direction still locks, so no drag happens for the
            // rest of that gesture.
            directionLocked = true;
            // 检查滑动的可用性
            if ((diffX > 0 && canFlipRight) || (diffX < 0 && canFlipLeft)) {
                shouldDrag = true;

                // 记录启动拖拽时的初始位置
                downX = curX;
                // Moving the baseline to this point makes the drag, and the flip distance checked
                // on release, count from here rather than from the down point, so the slop travel
                // does not make the page jump.
                downY = curY;
                // onTouchEvent subtracts the finger travel from this starting offset on every
                // move.
                scrollStartX = getScrollX();
                isDragging = true;
            }
        } else if (Math.abs(diffY) > touchSlop && Math.abs(diffX) < touchSlop) {
            // 垂直滑动也锁定方向，防止后续水平滑动干扰
            directionLocked = true;
        }
        return shouldDrag;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 当手指按下的时候，不允许父类View拦截事件，为了让子View接收到点击事件
        int action = ev.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                requestParentDisallow(true);
                break;

            case MotionEvent.ACTION_MOVE:
                // The parent is kept from intercepting while right flips are enabled or the finger
                // is left of downX; otherwise the parent may take the move.
                boolean horizontalFlip = canFlipRight || (ev.getX() - downX) < 0;
                requestParentDisallow(horizontalFlip);
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // 正在滚动
        if (!scroller.isFinished()) {
            // While the settle animation runs, nothing is intercepted and onDown is not called
            // from here, so the children receive the events.
            return false;
        }

        int action = event.getAction();
        boolean shouldIntercept = false;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                onDown(event);
                break;

            case MotionEvent.ACTION_MOVE:
                // Intercepting on the move where checkDirection starts a drag hands the rest of
                // the gesture to onTouchEvent.
                shouldIntercept = checkDirection(event);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                shouldIntercept = false;
                break;
        }

        return shouldIntercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float x = event.getX();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                onDown(event);
                break;

            case MotionEvent.ACTION_MOVE:
                checkDirection(event);  // 再次确认方向
                // 只有在确认是拖动状态时才执行拖动
                if (isDragging) {
                    // The scroll follows the finger: a 200px move to the right from scrollStartX 0
                    // scrolls to -200, which reveals the previous page on the left.
                    int deltaXMove = (int) (x - downX);
                    if (deltaXMove > 0 || deltaXMove < 0) {
                        scrollTo(scrollStartX - deltaXMove, 0);
                    } else {
                        scrollTo(scrollStartX, 0);
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                // 恢复 ParentView 的 onInterceptTouchEvent 方法的调用
                if (viewGroup != null) {
                    viewGroup.requestDisallowInterceptTouchEvent(false);
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                // The flip test runs whether or not a drag began. deltaX is measured from the drag
                // start point if a drag began, and otherwise from the down point. If flipThreshold
                // is 90px, a 120px rightward release moves to index 0 when canFlipRight is set; a
                // 60px release keeps index 1 and snaps back.
                int deltaX = (int) (x - downX);
                // The index bounds keep currentIndex within the three children, because
                // onScrollFinished resets it to 1 only after an animation completes.
                if (deltaX > flipThreshold && canFlipRight && currentIndex > 0) {
                    currentIndex--;
                } else if (deltaX < -flipThreshold && canFlipLeft && currentIndex < getChildCount() - 1) {
                    currentIndex++;
                }

                // 确认当前应该加载哪个页面
                View currentView = getChildAt(currentIndex);
                try {
                    // The target comes from the chosen child's tag, not its index: from tag 0 with
                    // width 1080, moving to index 0 (tag -1) scrolls to -1080. If the tag can't be
                    // parsed, currentTag is kept and the view settles on the page it was on.
                    currentTag = Integer.valueOf(String.valueOf(currentView.getTag()));
                } catch (Exception e) {
                    // tag无法解析时保持原页面
                } finally {
                    smoothScrollTo(pageWidth * currentTag, 0);
                }
                break;
        }

        // Returning true for every event means that once a down reaches this method, the view
        // receives the whole gesture.
        return true;
    }

    /**
     * 控制父类View的事件
     */
    private void requestParentDisallow(boolean allow) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(allow);
        }
    }

    // mScroller scrolls to dest
    private void smoothScrollTo(int destX, int destY) {
        final int childCount = getChildCount();
        if (childCount == 0) {
            setScrollingCacheEnabled(false);
            return;
        }
        int sx = getScrollX();
        int sy = getScrollY();
        int dx = destX - sx;
        int dy = destY - sy;
        // When the target equals the current offset, no animation starts and scrollPending stays
        // false, so onScrollFinished does not run.
        if (dx == 0 && dy == 0) {
            return;
        }

        setScrollingCacheEnabled(true);
        // This flag tells computeScroll to call onScrollFinished once the Scroller ends.
        scrollPending = true;

        int duration = 350;
        // The duration scales with distance at 350ms per page width, capped at 350ms: 540px on a
        // 1080px page gives 175ms.
        final float pageDelta = (float) Math.abs(dx) / pageWidth;
        duration = Math.min((int) (pageDelta * duration), duration);

        scroller.startScroll(sx, sy, dx, dy, duration);
        invalidate();
    }

    /**
     * Toggles the drawing cache on every visible child; smoothScrollTo enables it before each
     * animation.
     */
    private void setScrollingCacheEnabled(boolean enabled) {
        final int size = getChildCount();
        for (int i = 0; i < size; ++i) {
            final View layout = getChildAt(i);
            if (layout.getVisibility() != GONE) {
                layout.setDrawingCacheEnabled(enabled);
            }
        }
    }

    @Override
    public void computeScroll() {
        // 根据计算下一步滚动的位置
        if (!scroller.isFinished()) {
            if (scroller.computeScrollOffset()) {
                // 通过scrollTo方法移动view
                int oldX = getScrollX();
                int oldY = getScrollY();
                int x = scroller.getCurrX();
                int y = scroller.getCurrY();
                // scrollTo is skipped when the position hasn't changed, but invalidate still runs,
                // so computeScroll is called again on the next frame until the Scroller finishes.
                if (oldX != x || oldY != y) {
                    scrollTo(x, y);
                }

                // 使应用重绘本身
                invalidate();
                return;
            }
        }

        // This runs on the first draw after the Scroller ends; onScrollFinished clears
        // scrollPending, so it runs once per animation.
        if (scrollPending) {
            onScrollFinished();
        }
    }

    private void onScrollFinished() {
        LogUtils.debug("回调返回了OnScrollEnd");
        scrollPending = false;

        final int childCount = getChildCount();

        // 少于三个子view时无需移动view
        if (childCount < 3) {
            return;
        }

        // 滚动到两侧页面后，把另一侧的view挪过来并恢复中间位置
        if (currentIndex == 0) {
            // After reaching child 0 (the previous page), child 2 moves to the front, tagged one
            // page further left. From currentTag -1 with width 1080, it becomes tag -2 at
            // -2160..-1080 and the order becomes tags -2, -1, 0, so index 1 is again the page
            // shown.
            int destPage = currentTag - 1;
            View preview = getChildAt(2);
            removeView(preview);
            preview.setTag(destPage);
            // Laying the child out here puts it in place at once; onLayout would give the same
            // bounds from the new tag.
            preview.layout(pageWidth * (currentTag - 1), 0, pageWidth * currentTag, preview.getMeasuredHeight());
            this.addView(preview, 0);
            currentIndex = 1; // 恢复中间位置
            if (selectChangedListener != null) {
                selectChangedListener.onPageChanged(false);
            }
            // 完成选项替换
        } else if (currentIndex == 2) {
            // Mirror case for child 2 (the next page): child 0 goes to the end tagged currentTag +
            // 1, so with tags -1, 0, 1 and currentTag 1 the order becomes 0, 1, 2.
            int destPage = currentTag + 1;
            View next = getChildAt(0);
            removeView(next);
            next.setTag(destPage);
            next.layout(pageWidth * (currentTag + 1), 0, pageWidth * (currentTag + 2), next.getMeasuredHeight());
            this.addView(next);
            currentIndex = 1; // 恢复中间位置
            if (selectChangedListener != null) {
                selectChangedListener.onPageChanged(true);
            }
            // 完成选项替换
        }
    }

    /**
     * 选中项变动监听器接口
     */
    public interface SelectChangedListener {
        // 当前选项变化
        void onPageChanged(boolean nextPage);
    }
}
