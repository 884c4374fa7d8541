/*
 * Lets a host View get rounded corners, state-based backgrounds, size limits and a border, all
 * driven by attributes from the LayoutDelegate styleable or by later setter calls. The constructor
 * reads the attributes, may build a background, then calls setRadiusAndSide, which installs an
 * outline provider that clips the view on API 21 and up. The measure-spec methods take a spec and
 * return an adjusted one for the host to measure with, while drawBorder strokes onto a canvas it
 * is given. The outline provider and drawBorder share radius, noneRadiusSide and hasRoundCorners,
 * so a change through setRadiusAndSide reaches both. The view is held weakly, and each method that
 * needs it returns early once it is gone.
 */
package org.ellalix.widget.button.round.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import java.lang.ref.WeakReference;
import java.util.Arrays;

import cn.feng.skin.manager.loader.SkinManager;
import org.ellalix.utils.ScreenUtil;
import org.ellalix.widget.R;
import org.ellalix.widget.button.round.background.OrientationHelper;
import org.ellalix.widget.drawable.GradientUtils;

/**
 * 圆角代理类
 * Delegate for round corners
 *
 *  Functions:
 *  Set the View background by state colors or state drawables, including gradient colors
 *  Limit the maximum and minimum width and height
 *  Set the width as a percentage of the screen width
 *  Set the corner radius and the side without rounded corners
 *  Draw a border
 */
public class RoundDelegate {

	// 边框区域
	// the border area
	private RectF borderRect;
	// 边框画笔
	// the border paint
	private Paint paint;
	// 是否有圆角
	// is there a rounded corner
	private boolean hasRoundCorners;
	// 圆角半径：-1 为高度的一半，-2 为宽度的一半
	// the corner radius: -1 half the height, -2 half the width
	private int radius;
	// 无圆角的边：0 无，1 上，2 右，3 下，4 左
	// the side without rounded corners: 0 none, 1 top, 2 right, 3 bottom, 4 left
	private int noneRadiusSide;
	// 圆角数组
	// the array of round corners
	private float[] cornerRadii;
	// 边框路径
	// the border path
	private Path clipPath;
	// 边框颜色资源ID
	// the border color resource id
	private int borderColor;
	// 边框宽度
	// border width
	private int borderWidth;
	// 自定义属性：最大宽度
	// the maximum width
	private int maxWidth;
	// 自定义属性：最大高度
	// the maximum height
	private int maxHeight;
	// 自定义属性：最小宽度
	// the minimum width
	private int minWidth;
	// 自定义属性：最小高度
	// minimum height
	private int minHeight;
	// 自定义属性：相对于屏幕宽度的百分比
	// the percentage of the screen width
	private float widthPercent;

	/**
	 * Held weakly so this delegate does not keep the view from being collected; each user reads it
	 * once and bails out if it has been cleared.
	 */
	private WeakReference<View> viewRef;

	/**
	 * initView must run before the attribute readers, because initBackground and setRadiusAndSide
	 * read viewRef. radius is never given a value here, so it stays 0 unless an attribute sets it.
	 */
	public RoundDelegate(Context context, AttributeSet attrs, View view) {
		maxWidth = 0;
		maxHeight = 0;
		minWidth = 0;
		minHeight = 0;
		widthPercent = 0.0F;
		noneRadiusSide = 0;
		clipPath = new Path();
		borderColor = 0;
		borderWidth = 0;
		initView(view);
		if (attrs != null) {
			TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LayoutDelegate);
			readAttributes(ta);
			initBackground(ta);
			ta.recycle();
		}
		// Runs even without attrs, so an outline provider is always installed, with radius 0 and
		// side 0 by default.
		setRadiusAndSide(radius, noneRadiusSide);
	}
	
	/**
	 * 初始化最基本的view 以及paint variable
	 * Initialize the most basic view and the paint variable
	 * 
	 * @param view
	 */
	private void initView(View view) {
		viewRef = new WeakReference<View>(view);
		borderRect = new RectF();
		paint = new Paint();
		paint.setAntiAlias(true);
	}

	/**
	 * 读取自定义属性
	 * Read custom properties
	 * 
	 * @param ta 属性集合
	 */
	private void readAttributes(TypedArray ta) {
		// Only attributes actually present in the XML are listed, so every field not named there
		// keeps its default.
		int n = ta.getIndexCount();
		
		for (int i = 0; i < n; i++) {
			int attr = ta.getIndex(i);

			if (attr == R.styleable.LayoutDelegate_maxWidthLimit) {// 最大宽度
				maxWidth = ta.getDimensionPixelSize(attr, maxWidth);

			} else if (attr == R.styleable.LayoutDelegate_maxHeightLimit) {// 最大高度
				maxHeight = ta.getDimensionPixelSize(attr, maxHeight);

			} else if (attr == R.styleable.LayoutDelegate_minWidthLimit) {// 最小宽度
				minWidth = ta.getDimensionPixelSize(attr, minWidth);
				
			} else if (attr == R.styleable.LayoutDelegate_minHeightLimit) {// 最小高度
				minHeight = ta.getDimensionPixelSize(attr, minHeight);

			} else if (attr == R.styleable.LayoutDelegate_percentageOfScreenWidth) {// 相对于屏幕宽度的百分比
				widthPercent = ta.getFloat(attr, 0.0F);

			} else if (attr == R.styleable.LayoutDelegate_fullRadiusType) {
				// Only -1 and -2 change radius; any other value leaves it alone. If both this and
				// the radius attribute are present, whichever index comes later overwrites the
				// other.
				int fullRoundRadiusType = ta.getInt(R.styleable.LayoutDelegate_fullRadiusType, 0);
				switch (fullRoundRadiusType) {
				case -2:
					radius = -2;
					break;
				case -1:
					radius = -1;
					break;
				}
			} else if (attr == R.styleable.LayoutDelegate_radius) {// 圆角半径
				radius = ta.getDimensionPixelSize(attr, radius);
			} else if (attr == R.styleable.LayoutDelegate_noneRadiusSide) {
				// Values 1 to 4 are kept; anything else falls back to 0, meaning no flat side.
				int noneRoundRadiusType = ta.getInt(attr, noneRadiusSide);										// 无圆角的边
				
				switch (noneRoundRadiusType) {
					case 4:
						noneRadiusSide = 4;
						break;
					case 1:
						noneRadiusSide = 1;
						break;
					case 2:
						noneRadiusSide = 2;
						break;
					case 3:
						noneRadiusSide = 3;
						break;
					default:
						noneRadiusSide = 0;
						break;
				}
			} else if (attr == R.styleable.LayoutDelegate_borderColor) {// 边框颜色id
				// Stores a resource id, not an ARGB value; drawBorder resolves it on every draw,
				// and 0 means no border is drawn.
				borderColor = ta.getResourceId(R.styleable.LayoutDelegate_borderColor, 0);
				
			} else if (attr == R.styleable.LayoutDelegate_borderWidth) {// 边框宽度
				borderWidth = ta.getDimensionPixelSize(R.styleable.LayoutDelegate_borderWidth, 0);
			}
		}
	}

	/**
	 * 通过状态颜色设置View背景
	 * Set the View background by the state color
	 * @param normalColor
	 * @param pressColor
	 * @param disableColor
	 */
	public void setStateColors(int normalColor, int pressColor, int disableColor) {
		View view = viewRef.get();
		if (view == null) {
			return;
		}
		
		// A StateListDrawable uses the first entry whose states match, so pressed beats disabled
		// and the empty state set, added last, is the fallback.
		StateListDrawable drawable = new StateListDrawable();
		ColorDrawable pressDrawable = new ColorDrawable(pressColor);
		// The pressed entry gets a faint black overlay filter, so even with equal colours a press
		// shows a slight change.
		pressDrawable.setColorFilter(
				new PorterDuffColorFilter(
						Color.parseColor("#0D000000"), 
						PorterDuff.Mode.OVERLAY));
		drawable.addState(new int[] { android.R.attr.state_pressed }, pressDrawable);
		drawable.addState(new int[] { -android.R.attr.state_enabled }, new ColorDrawable(disableColor));
		drawable.addState(new int[] {}, new ColorDrawable(normalColor));
		// Making the view clickable lets it enter the pressed state, without which the pressed
		// entry would never be shown.
		view.setBackground(drawable);
		view.setFocusable(true);
		view.setClickable(true);
	}

	/**
	 * 通过StateDrawable设置背景
	 * Set the background via StateDrawable
	 * 
	 * @param normalDrawable
	 * @param pressDrawable
	 * @param disableDrawable
	 */
	public void setStateDrawables(GradientDrawable normalDrawable, GradientDrawable pressDrawable, GradientDrawable disableDrawable) {
		View view = viewRef.get();
		if (view == null) {
			return;
		}

		StateListDrawable drawable = new StateListDrawable();
		// A null argument just skips its state; with no normal drawable there is no fallback
		// entry, so unmatched states show nothing.
		if (pressDrawable != null ) {
			// The filter is set on the caller's drawable itself, so whatever else uses that same
			// instance also gets tinted.
			pressDrawable.setColorFilter(
					new PorterDuffColorFilter(
							Color.parseColor("#0D000000"),
							PorterDuff.Mode.OVERLAY));
			drawable.addState(new int[]{android.R.attr.state_pressed }, pressDrawable);
		}
		if (disableDrawable != null) {
			drawable.addState(new int[]{-android.R.attr.state_enabled }, disableDrawable);
		}
		if (normalDrawable != null) {
			drawable.addState(new int[] {}, normalDrawable);
		}
		view.setBackground(drawable);
		view.setFocusable(true);
		view.setClickable(true);
	}

	/**
	 * 修改View背景为一种颜色的 标准背景
	 *  Changes the View background to a standard background color
	 * @param color 背景颜色
	 * Background color
	 */
	public void setSolidColor(int color) {
		// All three states share one colour, but the pressed entry still carries the overlay
		// filter from setStateColors.
		setStateColors(color, color, color);
	}

	/**
	 * 设置边框颜色资源ID
	 * Set the border color resource id
	 * @param color 颜色资源ID
	 * Color resource id
	 */
	public void setBorderColor(int color) {
		// Expects a colour resource id. Neither border setter calls invalidate, so the change only
		// shows on the next draw.
		borderColor = color;
	}

	/**
	 * 设置边框宽度
	 * Set the border width
	 * @param width 宽度
	 * Width
	 */
	public void setBorderWidth(int width) {
		borderWidth = width;
	}

	/**
	 * 设置圆角
	 * Set rounded corners
	 * 
	 * @param radius 圆角半径
	 */
	public void setRadius(int radius) {
		// Passing side 0 makes hasRoundCorners false, so all four corners are rounded alike.
		setRadiusAndSide(radius, 0);
	}

	/**
	 * 可以设置没有圆角的边角，具有圆角矩形
	 *  Can set the corner without rounded corners, with rounded rectangle
	 *  
	 * @param radius 半径
	 * 
	 * @param noneRadiusSide 无圆角边角
	 */
	@SuppressLint("NewApi")
	public void setRadiusAndSide(int radius, int noneRadiusSide) {
		View view = viewRef.get();
		if (view == null) {
			return;
		}
		this.radius = radius;
		this.noneRadiusSide = noneRadiusSide;
		// True only when a radius is active and one side is flat; e.g. radius 10 with side 0 gives
		// false.
		hasRoundCorners = computeRoundCorners();

		if (supportsOutline()) {		// for API 21 +
			if (hasRoundCorners) {
				view.setElevation(0.0F);
				setShadowColor(0);
			}

			view.setOutlineProvider(
					new ViewOutlineProvider() {
						@Override
						public void getOutline(View view, Outline outline) {
							// A view not yet laid out has zero size; returning leaves the outline
							// empty.
							int w = view.getWidth();
							int h = view.getHeight();
							if ((w == 0) || (h == 0)) {
								return;
							}
							float radius = getEffectiveRadius();
							// Clamps the radius to half the shorter side: w=200, h=60 with radius
							// 50 gives 2*50 > 60, so radius becomes 30.
							float maxRadius = Math.min(w, h);
							if (2.0F * radius > maxRadius) {
								radius = maxRadius / 2.0F;
							}
							// The rounded rect is stretched past the flat side by one radius, so
							// its curves there fall outside the view and clipping leaves square
							// corners; e.g. side 1 with radius 20 gives top = -20.
							if (hasRoundCorners) {
								int left = 0;
								int top = 0;
								
								// 把无圆角的边移出轮廓
								// move the side without rounded corners out of the outline
								if (RoundDelegate.this.noneRadiusSide == 1) {
									top = (int) (top - radius);
								} else if (RoundDelegate.this.noneRadiusSide == 4) {
									left = (int) (left - radius);
								} else if (RoundDelegate.this.noneRadiusSide == 2) {
									w = (int) (w + radius);
								} else if (RoundDelegate.this.noneRadiusSide == 3) {
									h = (int) (h + radius);
								}
								outline.setRoundRect(left, top, w, h, radius);
								return;
							}
							int height = Math.max(1, h);
							if (radius <= 0.0F) {
								outline.setRect(0, 0, w, height);
							} else {
								outline.setRoundRect(0, 0, w, height, radius);
							}
						}
					});
			// Clipping is turned on only for an active radius, so a plain view keeps drawing
			// outside its outline.
			boolean clip = (radius == -2) || (radius == -1) || (radius > 0);
			view.setClipToOutline(clip);
		}
		view.invalidate();
	}

	/**
	 * Returns -1 to mean no override; the percent must lie strictly between 0 and 1. E.g. a 1080
	 * px screen at 0.5 gives an EXACTLY spec of 540.
	 */
	public int getPercentWidthSpec() {
		if ((widthPercent <= 0.0F) || (widthPercent >= 1.0F)) {
			return -1;
		}
		View view = viewRef.get();
		if (view == null) {
			return -1;
		}
		int mScreenWidth = ScreenUtil.getScreenWidth(view.getContext());
		if (mScreenWidth <= 0) {
			return -1;
		}
		int width = (int) (mScreenWidth * widthPercent);
		return View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
	}

	/**
	 * Only caps when the offered size exceeds maxWidth: AT_MOST 800 with max 600 becomes AT_MOST
	 * 600, while any other mode becomes EXACTLY 600.
	 */
	public int limitMaxWidth(int widthMeasureSpec) {
		if ((maxWidth > 0) && (View.MeasureSpec.getSize(widthMeasureSpec) > maxWidth)) {
 			widthMeasureSpec = View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.AT_MOST
					? View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST)
							: View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.EXACTLY);
		}
		return widthMeasureSpec;
	}

	/**
	 * Same rule as limitMaxWidth, applied to height with maxHeight.
	 */
	public int limitMaxHeight(int heightMeasureSpec) {
		if ((maxHeight > 0) && (View.MeasureSpec.getSize(heightMeasureSpec) > maxHeight)) {
			heightMeasureSpec = View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.AT_MOST
					? View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST)
							: View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.EXACTLY);
		}
		return heightMeasureSpec;
	}

	/**
	 * Never overrides an EXACTLY spec. With the default minWidth of 0 this never triggers; e.g.
	 * measured 80 with minWidth 120 under AT_MOST gives EXACTLY 120.
	 */
	public int ensureMinWidth(int widthMeasureSpec, int measuredWidth) {
 		if ((View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.EXACTLY) && (measuredWidth < minWidth)) {
 			widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(minWidth, View.MeasureSpec.EXACTLY);
		}
		return widthMeasureSpec;
	}

	/**
	 * Same rule as ensureMinWidth, applied to height with minHeight.
	 */
	public int ensureMinHeight(int heightMeasureSpec, int measuredHeight) {
		if ((View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.EXACTLY) && (measuredHeight < minHeight)) {
			heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(minHeight, View.MeasureSpec.EXACTLY);
		}
		return heightMeasureSpec;
	}

	public void drawBorder(Canvas canvas) {
		View view = viewRef.get();
		if (view == null) {
			return;
		}
		// The effective radius resolves -1 or -2 against the current view size.
		int defRadius = getEffectiveRadius();
		if ((borderWidth <= 0) || (borderColor == 0)) {
			return;
		}
		int width = canvas.getWidth();
		int height = canvas.getHeight();
		canvas.save();
		// Shifting by the scroll offsets keeps the border at the view's visible edges even when
		// its content is scrolled.
		canvas.translate(view.getScrollX(), view.getScrollY());
		// A stroke is centred on its path, so insetting by half the width keeps it inside the
		// canvas; a width of 4 gives a rect from 2 to width-2.
		float adj = borderWidth / 2.0F;

		borderRect.set(adj, adj, width - adj, height - adj);
		if (hasRoundCorners) {
			// Created once and reused on later draws to avoid a new array per frame.
			if (cornerRadii == null) {
				cornerRadii = new float[8];
			}
			Arrays.fill(cornerRadii, 0.0F);
			// Pairs of x/y radii run clockwise from top-left: [0,1] top-left, [2,3] top-right,
			// [4,5] bottom-right, [6,7] bottom-left. For each flat side only the two opposite
			// corners are set; the others are reset to zero above.
			if (noneRadiusSide == 1) {
				cornerRadii[4] = defRadius;
				cornerRadii[5] = defRadius;
				cornerRadii[6] = defRadius;
				cornerRadii[7] = defRadius;
			} else if (noneRadiusSide == 4) {
				cornerRadii[2] = defRadius;
				cornerRadii[3] = defRadius;
				cornerRadii[4] = defRadius;
				cornerRadii[5] = defRadius;
			} else if (noneRadiusSide == 2) {
				cornerRadii[0] = defRadius;
				cornerRadii[1] = defRadius;
				cornerRadii[6] = defRadius;
				cornerRadii[7] = defRadius;
			} else if (noneRadiusSide == 3) {
				cornerRadii[0] = defRadius;
				cornerRadii[1] = defRadius;
				cornerRadii[2] = defRadius;
				cornerRadii[3] = defRadius;
			}
		}
		paint.setColor(SkinManager.getInstance().getColor(borderColor));
		paint.setStrokeWidth(borderWidth);
		paint.setStyle(Paint.Style.STROKE);
		// A flat side gives a per-corner path; otherwise a radius of 0 or less gives a plain rect,
		// and anything larger gives a uniform rounded rect.
		if (hasRoundCorners) {
			drawRoundRectPath(canvas, borderRect, cornerRadii, paint);
		} else if (defRadius <= 0) {
			canvas.drawRect(borderRect, paint);
		} else {
			canvas.drawRoundRect(borderRect, defRadius, defRadius, paint);
		}
		canvas.restore();
	}

	/**
	 * 初始化背景
	 * initialization background
	 * @param ta TypedArray 属性集合 
	 * 
	 */
	private void initBackground(TypedArray ta) {

		// The whole background setup is opt-in through useBackgroundInit, and a background already
		// on the view is never replaced.
		if (!ta.getBoolean(R.styleable.LayoutDelegate_useBackgroundInit, false)) {
			return;
		}
		View view = viewRef.get();
		Context context = view.getContext();

		if (view.getBackground() == null) {
			int bgColorType = ta.getInt(
					R.styleable.LayoutDelegate_bgColorType, 
					0);

			// Any bgColorType other than -1 or -2 takes the default branch.
			switch (bgColorType) {
			default:// 默认颜色
				// A background is set only if at least one colour is given. Normal falls back to
				// public_blue_color, and pressed and disabled fall back to normal.
				if ((ta.hasValue(R.styleable.LayoutDelegate_normalColor))
						|| (ta.hasValue(R.styleable.LayoutDelegate_pressColor))
						|| (ta.hasValue(R.styleable.LayoutDelegate_disableColor))) {
					int defColor = context.getResources().getColor(
							R.color.public_blue_color);
					int normalColor = ta.getColor(
							R.styleable.LayoutDelegate_normalColor, 
							defColor);
					int pressColor = ta.getColor(
							R.styleable.LayoutDelegate_pressColor,
							normalColor);
					int disableColor = ta.getColor(
							R.styleable.LayoutDelegate_disableColor,
							normalColor);	
					setStateColors(normalColor, pressColor, disableColor);
				}
				break;
			// A single colour for every state, with public_blue_color used when regularColor is
			// missing.
			case -1:// 正常背景色
				int defColor = context.getResources().getColor(
						R.color.public_blue_color);
				int bgColor = ta.getColor(
						R.styleable.LayoutDelegate_regularColor,
						defColor);
				setStateColors(bgColor, bgColor, bgColor);
				break;
			case -2:							// 渐变颜色
				int startColor;
				int endColor;
				
				// Both gradient colours must be given; if either is missing, both come from the
				// skin's blue gradient colours instead.
				if ((ta.hasValue(R.styleable.LayoutDelegate_gradientStartColor))
						&& (ta.hasValue(R.styleable.LayoutDelegate_gradientEndColor))) {
					startColor = ta.getColor(
							R.styleable.LayoutDelegate_gradientStartColor, 
							0);
					endColor = ta.getColor(
							R.styleable.LayoutDelegate_gradientEndColor, 
							0);

				} else {
					startColor = SkinManager.getInstance().getColor(R.color.blue_gradient_start);
					endColor = SkinManager.getInstance().getColor(R.color.blue_gradient_end);
				}
				Orientation orientation = getGradientOrientation(ta);
				// Three drawables are built with the same orientation and colours;
				// setStateDrawables then adds the overlay only to the pressed one.
				GradientDrawable normalDrawable = GradientUtils.createGradientDrawable(
						orientation,
						startColor, 
						endColor,
						0.0F);
				GradientDrawable pressDrawable = GradientUtils.createGradientDrawable(
						orientation, 
						startColor,
						endColor, 
						0.0F);
				GradientDrawable disableDrawable = GradientUtils.createGradientDrawable(
						orientation, 
						startColor, 
						endColor, 
						0.0F);
				setStateDrawables(normalDrawable, pressDrawable, disableDrawable);
				break;
			}
		}
	}

	private Orientation getGradientOrientation(TypedArray ta) {
		// A missing direction reads as 0, which OrientationHelper maps to an orientation.
		int direction = ta.getInt(R.styleable.LayoutDelegate_gradientDirection, 0);
		return OrientationHelper.toOrientation(direction);
	}

	private void drawRoundRectPath(Canvas canvas, RectF rect, float[] roundRect, Paint paint) {
		// The path is reused, so it must be reset or earlier shapes would be drawn again.
		clipPath.reset();
		clipPath.addRoundRect(rect, roundRect, Path.Direction.CW);
		canvas.drawPath(clipPath, paint);
	}

	private void setShadowColor(int color) { // for API 28 +
	    
		// The outline shadow colour setters exist only from API 28, so on older levels this does
		// nothing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			View view = viewRef.get();
			if (view == null) {
				return;
			}
			view.setOutlineAmbientShadowColor(color);
			view.setOutlineSpotShadowColor(color);
		}
	}

	/**
	 * Turns the -1 and -2 markers into pixels: a height of 45 with -1 gives 45 >> 1 = 22. If the
	 * view is gone, the raw value, which may be negative, is returned.
	 */
	private int getEffectiveRadius() {
		View view = viewRef.get();
		if (view == null) {
			return radius;
		}
		
		if (radius == -1) {

			return view.getHeight() >> 1;

		} else if (radius == -2) {

			return view.getWidth() >> 1;

		} else {

			return radius;

		}
	}

	private boolean computeRoundCorners() {
		return ((radius == -1) || (radius == -2) || (radius > 0))
				&& (noneRadiusSide != 0);
	}

	private static boolean supportsOutline() {
		// View outlines and clipping to them need API 21 (Lollipop).
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	}

}
