/*
 * Image view that applies its own transform matrix to support panning, pinch zoom, double-tap
 * zoom, fling, and a drag-down or single-tap exit animation. onTouchEvent first feeds every event
 * to a GestureDetector, which handles double tap, confirmed single tap and long press. It then
 * runs its own state machine on touchMode: 1 pans, 2 pinch-zooms, and 3 is a drag that may turn
 * into dismissal. Every path changes the shared suppMatrix and then pushes it with setImageMatrix;
 * baseScale, set by initBaseMatrix whenever a drawable is assigned, is the reference all zoom
 * checks divide by. fixTranslation and fixZoomBounds pull the image back into viewRect,
 * ZoomRunnable animates it back up to base scale, and FlingRunnable steps a scroller once per
 * animation frame.
 */
package org.ellalix.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import org.ellalix.utils.ScreenUtil;

public class PhotoView extends AppCompatImageView implements GestureDetector.OnDoubleTapListener,
        GestureDetector.OnGestureListener {

    /**
     * All four values come from ViewConfiguration in initView, so they are already scaled for
     * screen density.
     */
    private int overscrollDistance, minFlingVelocity, maxFlingVelocity;//允许fling触发动画的范围最大值与最小值
    private int touchSlop;//最小滑动距离
    private GestureDetector gestureDetector;
    /**
     * Pivot for pinch zoom above base scale; it is captured once on ACTION_POINTER_DOWN and not
     * moved while the fingers move.
     */
    private PointF midPoint;

    /**
     * The one transform shared by touch handling, fling, ZoomRunnable and double tap; a change
     * only shows once setImageMatrix is called with it.
     */
    private Matrix suppMatrix = new Matrix();
    /**
     * 0 idle, 1 pan, 2 pinch, 3 drag that may become a dismissal.
     */
    private int touchMode = 0;//滑动模式
    private int zoomStatus = 1;//缩放状态，-1图片缩小到最小值；0图片缩小到小于图片初始大小；1保持图片初始大小；2图片放大到小于最大值；3图片放大到最大值
    private int edgeStatus = 2;//图片边缘状态，0左边，1右边，2到边，-1中间状态

    /**
     * Bounds the image is clamped to; it is created in initBaseMatrix, so it stays null until a
     * drawable has been set.
     */
    private RectF viewRect;
    private float baseScale;//初始缩放比例，并把初始值缓存为基准值
    private float maxScale = 3;//  放大最大值(最大倍数)
    private float minZoomRatio = 0.8f; // 最小缩放比例,比例是基于基准值
    /**
     * Scratch buffer reused by getScale so reading the scale allocates nothing.
     */
    private float[] matrixValues = new float[9];//缓存变换矩阵的值
    private float lastSpacing;//缩放的两指间距

    private VelocityTracker velocityTracker;//多手指触摸速度追踪
    private int viewWidth;

    private FlingRunnable flingRunnable;//滑动事件

    /**
     * Used only in touch mode 3: lastTouchX/Y give per-event deltas, and downY is the y at
     * ACTION_DOWN, used to measure total vertical travel.
     */
    int lastTouchY = 0;
    int lastTouchX = 0;
    int downY = 0;
    /**
     * Updated after every move in any mode; these give the per-event pan delta in mode 1.
     */
    private int lastY;
    private int lastX;
    private boolean animating = false;
    /**
     * Pointer whose velocity is read at ACTION_UP; it is taken from the first pointer at
     * ACTION_DOWN.
     */
    private int activePointerId = -1;
    /**
     * Becomes true in mode 3 once a single move goes down by more than 10 px, and stays true until
     * ACTION_UP resets it.
     */
    private boolean dismissing = false;
    private int animationDuration = 200;
    private int scaledImageHeight, drawableWidth, drawableHeight;//图片缩放后的高度，图片原始宽度和高度
    private SingleDragListener dragListener;//滑动关闭监听
    private boolean onlyZoom = false;//仅仅禁用关闭事件。不禁用双击，捏合等操作
    /**
     * widthHeight is the end size and locationXY the screen point that animateOut shrinks toward;
     * each gets a default when null.
     */
    private int[] widthHeight;//关闭时，目标的大小。
    private int[] locationXY;

    protected Context context;
    private OnLongClickListener mLongClickListener;


    /**
     * Forwards to View.postOnAnimation, which runs the runnable on the next animation frame.
     */
    public static class AnimationCompat {//兼容更低版本的动画处理
        public static void postOnAnimation(View view, Runnable runnable) {
            view.postOnAnimation(runnable);
        }
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public PhotoView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        overscrollDistance = configuration.getScaledOverscrollDistance();
        touchSlop = configuration.getScaledTouchSlop();
        // ImageView uses the image matrix for drawing only in MATRIX scale type, so without this
        // suppMatrix would have no visible effect.
        setScaleType(ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, this);
        midPoint = new PointF();
        initBaseMatrix();
    }

    /**
     * Each image setter rebuilds the base matrix so baseScale and the cached drawable size match
     * the new image.
     */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        initBaseMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        initBaseMatrix();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        initBaseMatrix();
    }

    /**
     * Computes a single corrective translation. Vertically, when the image is at least as tall as
     * the view, a gap at the top is closed first, and a gap at the bottom overrides it. A shorter
     * image is centred instead: view 1000, image 600 with top 100 gives (1000-600)/2-100 = 100,
     * moving top to 200. Horizontally, a left gap moves the left edge to 0, and the right-edge
     * check runs second, so it wins when both gaps exist.
     */
    private void fixTranslation() {
        RectF rect = getDisplayRect();
        float v = 0.0F;
        float v2;
        float height = rect.height();
        float h = this.getHeight();
        if (height >= h) {
            v2 = rect.top > 0.0F ? -rect.top : 0.0F;
            if (rect.bottom <= this.viewRect.bottom) {
                v2 = this.viewRect.bottom - rect.bottom;
            }
        } else {
            v2 = (h - rect.height()) / 2.0F - rect.top;
        }

        if (rect.left > this.viewRect.left) {
            v = -rect.left;
        }
        if (rect.right < this.viewRect.right) {
            v = this.viewRect.right - rect.right;
        }

        this.suppMatrix.postTranslate(v, v2);
    }

    /**
     * 呼叫母控件的事件判断，让Parent知道当前图片边缘状况，以提供拦截依据
     */
    private void updateEdgeStatus(float moveDeltaX) {
        // edgeStatus is 2 when the image is no wider than the view, 0 at the left edge, 1 at the
        // right edge, and -1 otherwise. The parent may intercept again when the image fits, when
        // it is at the left edge and the finger moves right by more than 1 px, or when it is at
        // the right edge and the finger moves left. This lets an enclosing pager take the swipe;
        // ACTION_DOWN always blocks interception first.
        RectF displayRect = getDisplayRect();
        edgeStatus = -1;
        if (displayRect.width() <= this.viewRect.width()) {
            edgeStatus = 2;
        } else if (displayRect.left >= this.viewRect.left) {
            edgeStatus = 0;
        } else if (displayRect.right <= this.viewRect.right) {
            edgeStatus = 1;
        }

        if (edgeStatus == 2 || (edgeStatus == 0 && moveDeltaX > 1.0F) || (edgeStatus == 1 && moveDeltaX < -1.0F)) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }

    }

    /**
     *  根据当前图片的Matrix获得图片的范围
     * @return RectF
     */
    private RectF getDisplayRect() {
        // Maps the drawable's intrinsic bounds through suppMatrix into view coordinates, returning
        // a new RectF on each call.
        RectF rectF = new RectF(0, 0, drawableWidth, drawableHeight);
        this.suppMatrix.mapRect(rectF);
        return rectF;
    }

    /**
     * 修复放大平移，并以特定动画复原缩小放大结果
     */
    private void fixZoomBounds() {
        // Below base scale (status -1 or 0) the image is animated back up by a posted
        // ZoomRunnable; otherwise it is only moved back into bounds.
        zoomStatus = getZoomStatus();
        if (zoomStatus == -1 || zoomStatus == 0) {
            post(new ZoomRunnable());
        } else {
            fixTranslation();
        }

    }

    /**
     * Compares the scale to baseScale exactly, so any leftover zoom, however small, rules out
     * drag-to-dismiss on the next ACTION_DOWN.
     */
    private boolean isAtTopBase() {
        RectF display = getDisplayRect();
        return display.top >= 0 && getScale() == baseScale;
    }

    /**
     * 获取放大缩小状态
     * @return int
     */
    private int getZoomStatus() {
        // Ratio to base scale, with minZoomRatio 0.8 and maxScale 3: 0.5 gives -1, 0.9 gives 0,
        // exactly 1 gives 1, 2 gives 2, and 3 or more gives 3.
        float s = getScale() / baseScale;
        if (s < minZoomRatio)
            return -1;
        else if (s < 1 && s >= minZoomRatio)
            return 0;
        else if (s == 1)
            return 1;
        else if (s > 1 && s < maxScale)
            return 2;
        return 3;
    }

    private boolean isZoomedOutTooFar() {
        // True once the image is shown at less than a third of its base scale.
        return getScale() / baseScale < 1 / 3f;
    }

    private void resetFlingFlag() {
        animating = false;
    }

    private void fling(int stopX, int stopY) {
        // Each fling builds a new runnable; it passes the view width and height as the first two
        // arguments and the negated release velocity as the last two.
        flingRunnable = new FlingRunnable(context, this);
        flingRunnable.start(getWidth(), getHeight(), stopX, stopY);
        post(flingRunnable);
    }

    /***
     * 获取多点触碰的中点
     */
    private PointF midPoint(MotionEvent event) {
        // Reads only pointer indices 0 and 1; both callers check that at least two pointers are
        // down first.
        float midX = (event.getX(0) + event.getX(1)) / 2;
        float midY = (event.getY(0) + event.getY(1)) / 2;
        return new PointF(midX, midY);
    }

    /**
     * 获取多点触碰间距
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 获得当前Matrix缩放比例
     */
    private float getScale() {
        // The matrix only ever gets uniform scales and translations, so MSCALE_X equals the
        // current zoom.
        this.suppMatrix.getValues(this.matrixValues);
        return this.matrixValues[Matrix.MSCALE_X];
    }

    /**
     * 限定缩放比例的区间
     */
    private float limitScale(float scale) {
        // Takes an incremental factor from the finger-spacing ratio. At status -1 a shrinking
        // factor becomes 1, so only growth is allowed; at status 3 a growing factor becomes 1. For
        // example, spreading fingers at maximum zoom turns 1.05 into 1. It also refreshes
        // zoomStatus, which the caller switches on next.
        zoomStatus = getZoomStatus();
        switch (zoomStatus) {
            case -1:
                if (scale < 1)
                    return 1;
                return scale;
            case 0:
            case 1:
            case 2:
                return scale;
            case 3:
                if (scale > 1)
                    return 1;
                return scale;


        }
        return 1;
    }

    private void initVelocityTracker() {
        // The tracker is obtained lazily here; ACTION_UP recycles it and clears the field, so each
        // gesture starts with a fresh one.
        if (null == this.velocityTracker) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    public void setSingleDragListener(SingleDragListener singleDragListener) {
        this.dragListener = singleDragListener;
    }

    /**
     * 设置关闭界面的动画目标大小
     */
    public void setWidthHeight(int[] widthHeight) {
        // Expects width at [0] and height at [1]; animateOut divides these by the displayed image
        // size to get the end scale.
        this.widthHeight = widthHeight;
    }

    public void setLocationXY(int[] locationXY) {
        // Screen point, x at [0] and y at [1], that the image centre moves to during animateOut;
        // the default is the screen centre.
        this.locationXY = locationXY;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        this.initVelocityTracker();
        // The detector sees every event before the mode switch, so taps and long press fire
        // whatever the touch mode. The method always returns true, so this view receives the whole
        // gesture.
        this.gestureDetector.onTouchEvent(ev);

        float scale;
        int x, y;

        if (velocityTracker != null)
            velocityTracker.addMovement(ev);

        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Claims the gesture from the parent at the start; updateEdgeStatus can hand it
                // back during a pan.
                getParent().requestDisallowInterceptTouchEvent(true);
                // Stops a running fling so a new touch starts from a still image.
                if (flingRunnable != null)//取消残余的动作事件
                    flingRunnable.cancel();
                activePointerId = ev.getPointerId(0);

                lastY = (int) ev.getY();
                lastX = (int) ev.getX();

                // Drag-to-dismiss is offered only when the image is at its base scale with its top
                // not above the view top, and closing is allowed. Otherwise a drag pans.
                if (!onlyZoom && isAtTopBase()) {
                    touchMode = 3;
                    lastTouchX = lastX;
                    lastTouchY = lastY;
                    downY = lastY;
                } else {//其他情况下注册平移摸式
                    touchMode = 1;
                }

                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger switches to pinch mode and records the pivot and the starting
                // finger spacing.
                if (ev.getPointerCount() < 2)
                    break;
                touchMode = 2;//使用多指模式，注册缩放模式
                midPoint = midPoint(ev);
                lastSpacing = spacing(ev);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When any finger lifts, the zoom is settled and the mode drops to 0, so moves
                // from the remaining finger do nothing until the next ACTION_DOWN.
                fixZoomBounds();
                touchMode = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                y = (int) ev.getY();
                x = (int) ev.getX();
                switch (touchMode) {
                    case 1:
                        int deltaY = y - lastY;
                        float deltaX = x - lastX;
                        updateEdgeStatus(deltaX);
                        // Translates first, then clamps, so the net effect is a pan limited to the
                        // view bounds.
                        suppMatrix.postTranslate(deltaX, deltaY);//更新矩阵
                        fixTranslation();//修复矩阵
                        break;
                    case 2:
                        if (ev.getPointerCount() < 2)
                            break;
                        // Spacing is compared with the previous move, not the first one, so
                        // factors compound step by step: 200 px to 210 px gives 1.05, and
                        // lastSpacing is then updated.
                        scale = limitScale(spacing(ev) / lastSpacing);
                        // At or below base scale the pivot is the view centre, so a shrinking
                        // image stays centred; above base scale it is the pinch midpoint.
                        switch (zoomStatus) {
                            case -1:
                            case 1:
                            case 0:
                                suppMatrix.postScale(scale, scale, getWidth() / 2, getHeight() / 2);
                                break;
                            case 2:
                            case 3:
                                suppMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                                break;
                        }

                        lastSpacing = spacing(ev);

                        break;
                    case 3:
                        // deltaUp is this move's vertical change (positive means down), and
                        // deltaXAll is the total vertical travel since ACTION_DOWN.
                        int deltaUp = y - lastTouchY;
                        int moveDeltaX = x - lastTouchX;
                        int deltaXAll = y - downY;
                        // Shrinks in proportion to downward movement: in a 2000 px tall view a 20
                        // px move gives 1 - 20/2000 = 0.99; upward moves give factors above 1.
                        float deltaScale = 1 - ((float) deltaUp) / (float) getHeight();
                        // Growth is cancelled while the finger is above its start point or while
                        // the image is below a third of base scale.
                        if (deltaUp > 10)//本次向下移动超过10像素
                        {
                            dismissing = true;
                            if (deltaXAll < 0)
                                deltaScale = 1;
                            if (isZoomedOutTooFar())
                                deltaScale = 1;
                        } else if (deltaUp < 0 && deltaXAll < 0) {
                            // Moving upward above the start point does not enlarge an image that
                            // is already past base scale.
                            if (getScale() > baseScale)
                                deltaScale = 1;
                        }
                        if (dragListener != null)
                            dragListener.onScaleChanged(getScale() / baseScale, false);
                        // Until dismissal starts, the drag acts like a bounded pan, and
                        // fixZoomBounds may post a ZoomRunnable.
                        if (!dismissing) {
                            suppMatrix.postTranslate(moveDeltaX, deltaUp);
                            fixZoomBounds();
                            updateEdgeStatus(moveDeltaX);
                        } else {
                            // During dismissal the image moves freely and shrinks about the finger
                            // with no clamping, while the parent is kept from intercepting.
                            getParent().requestDisallowInterceptTouchEvent(true);
                            suppMatrix.postTranslate(moveDeltaX, deltaUp);
                            suppMatrix.postScale(deltaScale, deltaScale, x, y);
                        }
                        lastTouchX = x;
                        lastTouchY = y;
                        break;
                }
                lastX = x;
                lastY = y;
                // The matrix is applied once, after whichever mode changed it.
                setImageMatrix(suppMatrix);
                break;
            case MotionEvent.ACTION_UP:
                switch (touchMode) {
                    case 1:
                        VelocityTracker velocityTracker = this.velocityTracker;
                        // Velocity is in px/s, capped at maxFlingVelocity. It is negated for the
                        // fling because scroller positions are the negated image offset.
                        velocityTracker.computeCurrentVelocity(1000,
                                maxFlingVelocity);
                        x = (int) velocityTracker.getXVelocity(activePointerId);
                        y = (int) velocityTracker.getYVelocity(activePointerId);

                        if (((Math.abs(y) > minFlingVelocity) || Math
                                .abs(x) > minFlingVelocity)) {
                            fling(-x, -y);
                        }

                        break;
                    case 3:
                        y = (int) ev.getY();
                        // Releasing after more than 100 px of total downward travel plays the exit
                        // animation; otherwise the listener hears scale 1 and a ZoomRunnable grows
                        // the image back. The break skips the fling check.
                        if (dismissing) {
                            if (y - downY > 100) {
                                animateOut();
                            } else {
                                if (dragListener != null) {
                                    dragListener.onScaleChanged(1, false);
                                }
                                post(new ZoomRunnable());
                            }
                            break;
                        }
                        velocityTracker = this.velocityTracker;
                        velocityTracker.computeCurrentVelocity(1000,
                                maxFlingVelocity);
                        x = (int) velocityTracker.getXVelocity(activePointerId);
                        y = (int) velocityTracker.getYVelocity(activePointerId);

                        if (((Math.abs(y) > minFlingVelocity) || Math
                                .abs(x) > minFlingVelocity))
                            fling(-x, -y);
                }
                // This refers to the field: the tracker is recycled and cleared, and the dismissal
                // flag is reset for the next gesture.
                velocityTracker.recycle();
                velocityTracker = null;
                dismissing = false;
                resetFlingFlag();
                break;
        }
        return true;
    }

    /**
     * 获取中心点坐标
     *
     * @return float[0]:x,float[1]:y
     */
    public float[] getCurrentXY() {
        int[] screenLocation = new int[2];
        // Only the vertical on-screen offset is added, so x stays relative to the view's left edge
        // while y is a screen coordinate.
        this.getLocationOnScreen(screenLocation);
        float x;
        float y;
        RectF rect = getDisplayRect();
        x = rect.left + (rect.right - rect.left) / 2;
        y = rect.top + (rect.bottom - rect.top) / 2 + screenLocation[1];

        return new float[]{x, y};

    }

    /**
     * 初始化矩阵，让图片填充控件
     */
    private void initBaseMatrix() {
        Drawable d = this.getDrawable();
        // If a superclass constructor calls an overridden setter, field initializers have not run
        // yet and suppMatrix is still null; this skips that call, and initView rebuilds the matrix
        // later.
        if (null == d || suppMatrix == null) {
            return;
        }
        suppMatrix.reset();

        drawableHeight = d.getIntrinsicHeight();
        drawableWidth = d.getIntrinsicWidth();

        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // Before layout the view size is 0, so the screen size is used instead.
        if (viewWidth == 0)
            viewWidth = ScreenUtil.getScreenWidth(getContext());
        if (viewHeight == 0)
            viewHeight = ScreenUtil.getScreenHeight(getContext());

        // Fits the width: a 1080 px view and a 540 px wide drawable give scale 2. A 400 px tall
        // drawable then becomes 800 px, and in a 1920 px view it is moved down by 960 - 400 = 560
        // to centre it vertically.
        float scale = (1.0f * viewWidth) / drawableWidth;

        baseScale = scale != 0 ? scale : 1.0f;
        this.viewWidth = viewWidth;
        scaledImageHeight = (int) (drawableHeight * scale);
        suppMatrix.postScale(scale, scale);
        if (scaledImageHeight < viewHeight)
            suppMatrix.postTranslate(0, (viewHeight / 2) - (scaledImageHeight / 2));

        viewRect = new RectF(0, 0, viewWidth, viewHeight);
        setImageMatrix(suppMatrix);
    }

    private class ZoomRunnable implements Runnable {

        @Override
        public void run() {
            // Each run grows the image by 7% about the view centre and reposts every 16 ms while
            // it is below base. Once the ratio passes 1 it is scaled back to exactly base and
            // clamped; for example 0.85 goes to 0.91, then 0.97, then 1.04, then is snapped to 1.
            suppMatrix.postScale(1.07f, 1.07f, getWidth() / 2, getHeight() / 2);
            if (getScale() < baseScale)
                postDelayed(this, 16);
            if (getZoomStatus() > 1) {
                suppMatrix.postScale(baseScale / getScale(), baseScale / getScale());
                fixTranslation();
            }
            setImageMatrix(suppMatrix);
        }
    }


    @Override
    public boolean onDoubleTap(MotionEvent event) {
        float scale = getScale();
        // Below maximum zoom, a double tap jumps straight to baseScale*maxScale about the tap
        // point; at maximum it returns to base. With base 0.5, the target is 1.5, so the factor is
        // 3. There is no animation.
        if (scale < baseScale * maxScale) {
            float s = (baseScale * maxScale) / getScale();
            suppMatrix.postScale(s, s, event.getX(), event.getY());
        } else {
            suppMatrix.postScale(baseScale / getScale(), baseScale / getScale(), event.getX(), event.getY());
        }
        fixTranslation();
        setImageMatrix(suppMatrix);
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }


    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // GestureDetector reports this only after the double-tap timeout has ruled out a double
        // tap, so a double tap never dismisses.
        if (!onlyZoom) {
            animateOut();
        }
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        return false;
    }


    @Override
    public void onLongPress(MotionEvent e) {
        // Uses the listener set through setmLongClickListener, not the one registered with the
        // view's own setOnLongClickListener.
        if (mLongClickListener != null)
            mLongClickListener.onLongClick(this);

    }


    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }


    @Override
    public void onShowPress(MotionEvent e) {
    }


    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    public void setOnlyZoom(boolean onlyZoom) {
        // When true, taps and drags never start the exit animation; zoom, pan and double tap still
        // work.
        this.onlyZoom = onlyZoom;
    }

    public void setmLongClickListener(OnLongClickListener listener) {
        this.mLongClickListener = listener;
    }

    public interface SingleDragListener {
        /**
         * scale is relative to baseScale; finish is true when the exit animation ends, and on the
         * fade's last frame, where the reported value reaches 0.
         */
        void onScaleChanged(float scale, boolean finish);

    }

    private void animateOut() {
        // Fades alpha from 1 to 0 while a view-level AnimationSet shrinks the displayed image to
        // widthHeight and moves its centre to locationXY. The end scale is target size over
        // displayed size, for example 200/1080 ≈ 0.185; the default {0, 0} shrinks it to nothing.
        // suppMatrix itself is left unchanged, and fillAfter keeps the final frame on screen.
        RectF rectF = getDisplayRect();
        if (widthHeight == null) {
            widthHeight = new int[]{0, 0};
        }
        float widthScale = (1f * widthHeight[0]) / rectF.width();
        float heightScale = (1f * widthHeight[1]) / rectF.height();
        float[] xy = getCurrentXY();

        if (locationXY == null) {
            locationXY = new int[]{ScreenUtil.getScreenWidth(getContext()) / 2, ScreenUtil.getScreenHeight(getContext()) / 2};
        }
        // Translation delta from the current image centre to the target point; this local array
        // hides the field of the same name.
        float[] locationXY = new float[]{this.locationXY[0] - xy[0], this.locationXY[1] - xy[1]};
        float f = 1;
        ObjectAnimator bg = ObjectAnimator.ofFloat(this,
                "alpha", f, 0);
        bg.setDuration(animationDuration);
        bg.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = animation.getAnimatedFraction();
                value = 1 - value;
                if (dragListener != null) {
                    // Each frame reports the current relative scale multiplied by the remaining
                    // fraction, falling to 0.
                    dragListener.onScaleChanged((getScale() / baseScale) * value, value == 0);
                }

            }
        });
        bg.start();

        ScaleAnimation scaleAnimation = new ScaleAnimation(f, widthScale, f, heightScale, xy[0], xy[1]);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, locationXY[0], 0, locationXY[1]);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.setDuration(animationDuration);
        animationSet.setFillAfter(true);
        this.startAnimation(animationSet);
        animationSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (dragListener != null) {
                    dragListener.onScaleChanged(0, true);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


    }

    /**
     * Works in scroller coordinates, where the position is the negated display-rect offset. For an
     * image 2160 px wide in a 1080 px view with left -500, startX is 500 and the range is 0 to
     * 1080. An axis where the image fits is locked to its start, and no fling starts when both
     * axes already sit at their maximum.
     */
    public class FlingRunnable implements Runnable {// 移动fling事件继承Runnable


        private final ScrollerCompat scroller;
        private int lastX;
        private int lastY;
        private ImageView imageView;

        public FlingRunnable(Context context, ImageView imageView) {
            scroller = ScrollerCompat.create(context);
            this.imageView = imageView;
        }

        /**
         * 取消滑动事件
         */
        public void cancel() {
            scroller.forceFinished(true);
        }

        /**
         * 按指定方向指定速度开启滑动事件。
         *
         * @param left 控件宽度
         * @param top  控件高度
         * @param vx   x轴上的初始速度
         * @param vy   y轴上的初始速度
         */
        public void start(int left, int top, int vx, int vy) {
            RectF rectF = getDisplayRect();
            if (rectF == null) {
                return;
            }
            int startX = Math.round(-rectF.left);
            int minX, maxX, minY, maxY;

            if (left < rectF.width()) {
                minX = 0;
                maxX = Math.round(rectF.width() - left);
            } else {
                minX = maxX = startX;
            }

            int startY = Math.round(-rectF.top);
            if (top < rectF.height()) {
                minY = 0;
                maxY = Math.round(rectF.height() - top);

            } else {
                minY = maxY = startY;
            }

            lastX = startX;
            lastY = startY;

            if (startX != maxX || startY != maxY) {
                scroller.fling(startX, startY, vx, vy, minX, maxX, minY, maxY, 0, 0);
            }

        }

        @Override
        public void run() {
            // Each frame translates by the difference between the old and new scroll positions,
            // negated back into image offset, and reposts itself while the scroller is running.
            // cancel force-finishes the scroller, which ends the chain.
            if (scroller.computeScrollOffset()) {
                final int newX = scroller.getCurrX();
                final int newY = scroller.getCurrY();
                suppMatrix.postTranslate(lastX - newX, lastY - newY);
                setImageMatrix(suppMatrix);
                lastX = newX;
                lastY = newY;
                // Post On animation
                PhotoView.this.postOnAnimationCompat(imageView, this);
            }

        }
    }

    public void postOnAnimationCompat(View view, Runnable runnable) {// API 16 及以上在下一动画帧执行，否则延迟16ms执行
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            AnimationCompat.postOnAnimation(view, runnable);
        } else {
            view.postDelayed(runnable, 16);
        }
    }
}
