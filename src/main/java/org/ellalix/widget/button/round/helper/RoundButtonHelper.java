/*
 * Gives a host View rounded corners, an optional elevation shadow and a stroked border, and builds
 * its state backgrounds. applyAttributes reads the RoundButton XML attributes and installs a
 * pressed, disabled and normal background through a BackgroundApplier. It then ends in
 * setRadiusAndSide, which on API 21 and above sets elevation, installs an outline provider and
 * turns on clipping. drawBorder strokes a border onto a canvas the host supplies, using the same
 * radius and side settings as the outline. The radius may be a pixel value or a sentinel, -1 or
 * -2, resolved against the current view size each time it is used.
 */
package org.ellalix.widget.button.round.helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import java.lang.ref.WeakReference;
import java.util.Arrays;

import cn.feng.skin.manager.loader.SkinManager;
import org.ellalix.widget.R;
import org.ellalix.widget.button.alpha.AlphaTouchable;
import org.ellalix.widget.button.round.background.BackgroundApplier;
import org.ellalix.widget.button.round.background.DefaultBackgroundApplier;
import org.ellalix.widget.button.round.background.OrientationHelper;
import org.ellalix.widget.drawable.GradientUtils;

/**
 * 将圆角矩形相关的功能单独抽离出来做成 helper 类，提供给其他 View 复用
 */
public class RoundButtonHelper {
    /**
     * Corner radius in pixels, or -1 for half the view height and -2 for half the width;
     * getResolvedRadius turns the sentinels into pixels at use time.
     */
    private int radius;
    /**
     * Elevation in pixels for the shadow; when it is 0, or single-side rounding is on, the view's
     * elevation is set to 0.
     */
    private float shadowElevation;
    /**
     * Outline alpha used when a shadow is shown; read only by the outline provider.
     */
    private float shadowAlpha;
    private int shadowColor;
    /**
     * Reused by drawBorder on every call so drawing does not allocate a new rect.
     */
    private final RectF borderRect;
    private Paint borderPaint;
    private int borderColor = Color.TRANSPARENT;
    private float borderWidth = 0;
    /**
     * Reused path for the per-corner border; reset before each use.
     */
    private Path clipPath = new Path();
    /**
     * Eight radii, an x and y pair per corner in Path.addRoundRect order: top-left, top-right,
     * bottom-right, bottom-left. Allocated on the first single-side border draw.
     */
    private float[] cornerRadii;
    /**
     * Cached result of isRoundEnabled, refreshed only in setRadiusAndSide; true means one side is
     * drawn without rounded corners.
     */
    private boolean roundEnabled = false;
    // 0：四角都为圆角；1：上侧无圆角；2：右侧无圆角；3：下侧无圆角；4：左侧无圆角
    private int cornerSide = 2;

    /**
     * Created lazily as a DefaultBackgroundApplier by the first background call unless one was set
     * beforehand.
     */
    private BackgroundApplier backgroundApplier;

    /**
     * Weak so the helper does not keep its view alive; each method that needs the view returns
     * early once it has been collected.
     */
    private WeakReference<View> viewRef;

    public RoundButtonHelper(View target) {
        viewRef = new WeakReference<>(target);
        borderRect = new RectF();
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
    }

    public void applyAttributes(AttributeSet attrs) {
        View target = viewRef.get();
        if (target == null) {
            return;
        }

        Context context = target.getContext();
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundButton);

        radius = array.getDimensionPixelSize(R.styleable.RoundButton_radius, 0);
        // An unset elevation defaults to 1 pixel, so a shadow is shown unless the attribute is 0
        // or single-side rounding is used.
        shadowElevation = array.getDimensionPixelSize(R.styleable.RoundButton_shadowElevation, 1);
        shadowAlpha = array.getFloat(R.styleable.RoundButton_shadowAlpha, 0.f);
        shadowColor = array.getColor(R.styleable.RoundButton_shadowColor, Color.BLACK);
        borderColor = array.getColor(R.styleable.RoundButton_borderColor, Color.TRANSPARENT);
        borderWidth = array.getDimension(R.styleable.RoundButton_borderWidth, 0);

        // The raw side value is passed unchanged to setRadiusAndSide below, which overwrites the
        // cornerSide this switch picks.
        int sideNoneRadius = array.getInt(R.styleable.RoundButton_slide_none_radius, 0);
        switch (sideNoneRadius) {
            case 1:
                cornerSide = 1;
                break;
            case 2:
                cornerSide = 2;
                break;
            case 3:
                cornerSide = 3;
                break;
            case 4:
                cornerSide = 4;
                break;
            case 0:
            default:
                cornerSide = 0;
                break;
        }
        // A radiusType of -1 or -2 replaces the dimension radius with a sentinel; any other value
        // keeps the radius read above.
        int flag = array.getInt(R.styleable.RoundButton_radiusType, 0);
        // -1：半径取高度的一半；-2：半径取宽度的一半，在 getResolvedRadius 中换算
        if (flag == -2) {
            radius = -2;
        } else if (flag == -1) {
            radius = -1;

        }

        // A background already set on the view is kept, and colorType and the colour attributes
        // are ignored.
        if(target.getBackground() == null){
            int predefineColorStyle = array.getInt(R.styleable.RoundButton_colorType, 0);
            // colorType -2 builds a gradient; -1, -3, -4 and -5 use one resource colour for all
            // three states; any other value reads normalColor, pressColor and disableColor.
            switch (predefineColorStyle) {
                case -2:
                    int gradientStartColor;
                    int gradientEndColor;
                    // Both colours must be set; if either is missing, both come from the skin
                    // manager instead.
                    if (array.hasValue(R.styleable.RoundButton_gradientStartColor) && array.hasValue(R.styleable.RoundButton_gradientEndColor)) {
                        // 符合规则的两个色值设置了，按照设置的色值进行设置
                        gradientStartColor = array.getColor(R.styleable.RoundButton_gradientStartColor, 0);
                        gradientEndColor = array.getColor(R.styleable.RoundButton_gradientEndColor, 0);
                    } else {
                        // 如果没有，从皮肤文件里面获取定义的起始色和结束色
                        gradientStartColor = SkinManager.getInstance().getColor(R.color.blue_gradient_start);
                        gradientEndColor = SkinManager.getInstance().getColor(R.color.blue_gradient_end);
                    }
                    GradientDrawable.Orientation orientation = parseOrientation(array);
                    // Three separate drawables are needed because the default applier sets a
                    // colour filter on the pressed one in place; one shared instance would filter
                    // every state.
                    GradientDrawable gradientNormal = GradientUtils.createGradientDrawable(orientation, gradientStartColor, gradientEndColor, 0);
                    GradientDrawable gradientPressed = GradientUtils.createGradientDrawable(orientation, gradientStartColor, gradientEndColor, 0);
                    GradientDrawable gradientDisable = GradientUtils.createGradientDrawable(orientation, gradientStartColor, gradientEndColor, 0);
                    setBackgrounds(gradientNormal, gradientPressed, gradientDisable);
                    break;
                case -1:
                    int blue = context.getResources().getColor(R.color.public_blue_color);
                    // With the default applier the three states then differ only by the overlay
                    // filter on pressed.
                    setStateColors(blue, blue, blue);
                    break;
                case -4:
                    int white = context.getResources().getColor(R.color.public_white_text_color);
                    setStateColors(white, white, white);
                    break;
                case -3:
                    int red = context.getResources().getColor(R.color.public_red_text_color);
                    setStateColors(red, red, red);
                    break;
                case -5:
                    int blue_10 = context.getResources().getColor(R.color.public_blue_color_add2_10);
                    setStateColors(blue_10, blue_10, blue_10);
                    break;
                default:
                    int defaultColor = context.getResources().getColor(R.color.public_blue_color);
                    // Missing press or disable colours fall back to normalColor, not to the
                    // default; e.g. setting only normalColor gives the same colour for all three
                    // states.
                    int normalColor = array.getColor(R.styleable.RoundButton_normalColor, defaultColor);
                    int pressColor = normalColor;
                    if(array.hasValue(R.styleable.RoundButton_pressColor)){
                        pressColor = array.getColor(R.styleable.RoundButton_pressColor, defaultColor);
                    }
                    int disableColor = normalColor;
                    if(array.hasValue(R.styleable.RoundButton_disableColor)){
                        disableColor = array.getColor(R.styleable.RoundButton_disableColor, defaultColor);
                    }
                    setStateColors(normalColor, pressColor, disableColor);
                    break;
            }
        }

        // Only views implementing AlphaTouchable get state alphas. Pressed alpha defaults to 1,
        // which changes nothing, and disabled alpha to 0.2, so fading when disabled is on by
        // default.
        if (target instanceof AlphaTouchable) {
            float normalAlpha = array.getFloat(R.styleable.RoundButton_normalAlpha, 1.f);
            float pressAlpha = array.getFloat(R.styleable.RoundButton_pressedAlpha, 1.f);
            float disableAlpha = array.getFloat(R.styleable.RoundButton_disabledAlpha, 0.2f);
            AlphaTouchable alphaTarget = (AlphaTouchable) target;
            alphaTarget.setNormalAlpha(normalAlpha);
            alphaTarget.setPressedAlpha(pressAlpha);
            // Alpha change is switched on only for values below 1 and is never switched off here.
            if (pressAlpha < 1) {
                alphaTarget.setNeedChangeAlphaWhenPress(true);
            }
            alphaTarget.setDisabledAlpha(disableAlpha);
            if (disableAlpha < 1) {
                alphaTarget.setNeedChangeAlphaWhenDisable(true);
            }
        }

        // All attribute reads are done, so the array is released before the radius and side are
        // applied.
        array.recycle();

        // Installs the outline, clipping and elevation for the radius and side read above.
        setRadiusAndSide(radius,sideNoneRadius);
    }

    private GradientDrawable.Orientation parseOrientation(TypedArray array){
        final int orientationNum = array.getInt(R.styleable.RoundButton_gradientDirection,0);
        return OrientationHelper.toOrientation(orientationNum);
    }

    /**
     * Resets the side to 0, so all four corners are rounded.
     */
    public void setRadius(int radius) {
        setRadiusAndSide(radius, 0);
    }



    /**
     * Stores the radius, which may be a pixel value or the -1 or -2 sentinel, and the side, then
     * recomputes roundEnabled. On API 21 and above it sets elevation and shadow colour and
     * installs an outline provider.
     */
    public void setRadiusAndSide(int printRadiusValue, int side) {
        View target = viewRef.get();
        if (target == null) {
            return;
        }

        radius = printRadiusValue;
        cornerSide = side;
        roundEnabled = isRoundEnabled();

        if (supportsOutline()) {
            // In single-side mode the outline is stretched past the view, and elevation is kept at
            // 0 so no shadow is drawn.
            if (shadowElevation == 0 || roundEnabled) {
                target.setElevation(0);
                applyShadowColor(0);
            } else {
                applyShadowColor(shadowColor);
                target.setElevation(shadowElevation);
            }

            // The provider reads radius, cornerSide, roundEnabled and shadowAlpha when the
            // framework asks for the outline, so invalidating the outline picks up later changes.
            target.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    final int widthAccurate = view.getWidth();
                    final int heightAccurate = view.getHeight();
                    // Before layout the size is 0, and the provider returns without shaping the
                    // outline.
                    if (widthAccurate == 0 || heightAccurate == 0) {
                        return;
                    }


                    float radius = getResolvedRadius();

                    // 半径不超过较短边的一半
                    if (radius * 2 > Math.min(widthAccurate, heightAccurate)) {
                        radius = Math.min(widthAccurate, heightAccurate) / 2f;
                    }

                    // 圆角设置
                    int left = 0;
                    int top = 0;
                    int width = widthAccurate;
                    int height = heightAccurate;
                    // For single-side rounding the rect is stretched by the radius past the square
                    // side, so that side's rounded corners lie outside the view. E.g. side 2 on
                    // 200x60 with radius 30 gives (0, 0, 230, 60), leaving only the left corners
                    // round.
                    if (roundEnabled) {
                        if (cornerSide == 4) {
                            left = (int) (left - radius);
                        } else if (cornerSide == 1) {
                            top = (int) (top - radius);
                        } else {
                            if (cornerSide == 2) {
                                width = (int) (width + radius);
                            } else if (cornerSide == 3) {
                                height = (int) (height + radius);
                            }
                        }
                    }
                    if (roundEnabled) {
                        // Here width and height act as the right and bottom edges of the rect.
                        outline.setRoundRect(left, top, width, height, radius);
                    } else {
                        // 防止出现 width 或 height 为 0，或者负数的情况
                        width = Math.max(1, width);
                        height = Math.max(1, height);
                        float alpha =  shadowAlpha;
                        // Alpha is 1 when there is no elevation; otherwise it is shadowAlpha,
                        // which defaults to 0.
                        outline.setAlpha(shadowElevation == 0 ? 1.0f : alpha);
                        // A resolved radius of 0 or below gives a plain rectangle.
                        if (radius <= 0) {
                            outline.setRect(0, 0, width, height);
                        } else {
                            outline.setRoundRect(0, 0, width, height, radius);
                        }
                    }
                }
            });
            // Clipping is on whenever a radius or sentinel is set, so the background and content
            // take the outline's shape; a radius of 0 turns it off.
            target.setClipToOutline(radius == -2 || radius == -1 || radius > 0);
        }

        // Redraws so that drawBorder runs with the new settings.
        target.invalidate();
    }

    /**
     * Takes an int but compares it against the float field; an equal value skips the update.
     */
    public void setShadowElevation(int shadowElevation) {
        if (this.shadowElevation == shadowElevation) {
            return;
        }

        this.shadowElevation = shadowElevation;
        updateElevation();
    }

    public void setShadowAlpha(float alpha) {
        if (this.shadowAlpha == alpha) {
            return;
        }

        this.shadowAlpha = alpha;
        updateElevation();
    }

    /**
     * Only updates the shadow colour, on API 28 and above; elevation and outline are left as they
     * are.
     */
    public void setShadowColor(int shadowColor) {
        if (this.shadowColor == shadowColor) {
            return;
        }

        this.shadowColor = shadowColor;
        applyShadowColor(shadowColor);
    }

    /**
     * Installs the state backgrounds through the applier, creating the default one on first use.
     * The view is then marked focusable and clickable so that touches put it into the pressed
     * state.
     */
    public void setBackgrounds(GradientDrawable backgroundNormal, GradientDrawable backgroundPressed, GradientDrawable background_disabled){
        View target = viewRef.get();
        if (target == null) {
            return;
        }
        if(backgroundApplier == null) {
            backgroundApplier = createApplier();
        }
        backgroundApplier.applyDrawables(target,backgroundNormal,backgroundPressed,background_disabled);
        target.setFocusable(true);
        target.setClickable(true);
    }


    /**
     * One colour for all states; with the default applier only the pressed overlay tells them
     * apart.
     */
    public void setSolidColor(int unifiedColor) {
        setStateColors(unifiedColor, unifiedColor, unifiedColor);
    }

    /**
     * Only stored; neither border setter invalidates, so the new border shows at the next
     * drawBorder.
     */
    public void setBorderColor(int color) {
        borderColor = color;
    }

    public void setBorderWidth(int width) {
        borderWidth = width;
    }

    /**
     * Affects only later background calls; null makes the next one create a default applier.
     */
    public void setBackgroundApplier(BackgroundApplier backgroundApplier){
        this.backgroundApplier = backgroundApplier;
    }

    /**
     * 以 normal、pressed、disabled 三种状态的颜色设置背景
     */
    public void setStateColors(int normalColor, int pressedColor, int disabledColor) {
        // Same flow as setBackgrounds, but with plain colours.
        View target = viewRef.get();
        if (target == null) {
            return;
        }
        if(backgroundApplier == null) {
            backgroundApplier = createApplier();
        }
        backgroundApplier.applyColors(target,normalColor,pressedColor,disabledColor);
        target.setFocusable(true);
        target.setClickable(true);
    }

    /**
     * Strokes the border only when the width is positive and the colour is not transparent. It
     * uses the canvas size and the resolved radius, and for single-side rounding per-corner radii
     * that match the outline.
     */
    public void drawBorder(Canvas canvas) {
        View target = viewRef.get();
        if (target == null) {
            return;
        }
        int radius = getResolvedRadius();
        if (borderWidth > 0 && borderColor != Color.TRANSPARENT) {
            final int w = canvas.getWidth();
            final int h = canvas.getHeight();
            // The save here and the restore at the end undo the scroll translation for the caller.
            canvas.save();
            // 按 view 的滚动偏移移动画布，使 border 画在 view 的可见区域
            canvas.translate(target.getScrollX(), target.getScrollY());
            // 左偏移和上偏移是 border 宽度的一半，画笔是往两边扩散的
            float borderOffset = borderWidth / 2;
            // E.g. a width of 4 on a 100x40 canvas gives the rect (2, 2, 98, 38), so the whole
            // stroke stays inside the canvas.
            borderRect.set(borderOffset, borderOffset, w - borderOffset, h - borderOffset);
            if (roundEnabled) {
                if (cornerRadii == null) {
                    cornerRadii = new float[8];
                }
                // Zeroed on each draw because the array is reused; unlike the outline's radius,
                // this radius is not clamped.
                Arrays.fill(cornerRadii, 0);
                // Each branch rounds the two corners away from the square side: side 4 sets
                // top-right and bottom-right, 1 sets bottom-right and bottom-left, 2 sets top-left
                // and bottom-left, and 3 sets top-left and top-right. Any other nonzero side
                // leaves every corner square.
                if (cornerSide == 4) {
                    cornerRadii[2] = radius;
                    cornerRadii[3] = radius;
                    cornerRadii[4] = radius;
                    cornerRadii[5] = radius;
                } else if (cornerSide == 1) {
                    cornerRadii[4] = radius;
                    cornerRadii[5] = radius;
                    cornerRadii[6] = radius;
                    cornerRadii[7] = radius;
                } else {
                    if (cornerSide == 2) {
                        cornerRadii[0] = radius;
                        cornerRadii[1] = radius;
                        cornerRadii[6] = radius;
                        cornerRadii[7] = radius;
                    } else if (cornerSide == 3) {
                        cornerRadii[0] = radius;
                        cornerRadii[1] = radius;
                        cornerRadii[2] = radius;
                        cornerRadii[3] = radius;
                    }
                }
            }
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setStyle(Paint.Style.STROKE);
            if (roundEnabled) {
                drawRoundPath(canvas, borderRect, cornerRadii, borderPaint);
            } else {
                // A resolved radius of 0 or below draws a plain rectangle.
                if (radius <= 0) {
                    canvas.drawRect(borderRect, borderPaint);
                } else {
                    canvas.drawRoundRect(borderRect, radius, radius, borderPaint);
                }
            }
            canvas.restore();
        }
    }

    /**
     * Outline shadow colours exist only on API 28 and above; on older versions this does nothing.
     * Colour 0 is passed when the shadow is off.
     */
    private void applyShadowColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            View target = viewRef.get();
            if (target == null) {
                return;
            }
            target.setOutlineAmbientShadowColor(color);
            target.setOutlineSpotShadowColor(color);
        }
    }

    /**
     * True only when a radius is set, positive or a sentinel, together with a nonzero side, which
     * means single-side rounding.
     */
    private boolean isRoundEnabled() {
        // 有圆角且某一侧不画圆角时才按单侧处理
        return (radius == -1 || radius == -2 || radius > 0) && (cornerSide != 0);
    }

    /**
     * Sentinels resolve against the current size, halved by a shift; e.g. radius -1 with height 45
     * gives 22. With the view gone, the raw value, possibly negative, is returned.
     */
    private int getResolvedRadius() {
        View target = viewRef.get();
        if (target == null) {
            return radius;
        }
        if (radius == -1) {
            return target.getHeight() >> 1;
        }
        return radius == -2 ? target.getWidth() >> 1 : radius;
    }

    /**
     * 按每个角的半径绘制圆角矩形路径
     */
    private void drawRoundPath(Canvas canvas, RectF rectF, float[] cornerRadii, Paint paint) {
        // Reuses one path so that drawing does not allocate.
        clipPath.reset();
        clipPath.addRoundRect(rectF, cornerRadii, Path.Direction.CW);
        canvas.drawPath(clipPath, paint);
    }

    /**
     * Applies the same elevation rule as setRadiusAndSide, using the cached roundEnabled. It then
     * invalidates the outline so the provider reruns with the new shadowAlpha.
     */
    private void updateElevation() {
        if (supportsOutline()) {
            View target = viewRef.get();
            if (target == null) {
                return;
            }
            float elevation = shadowElevation;
            if (elevation == 0 || roundEnabled) {
                target.setElevation(0);
                applyShadowColor(0);
            } else {
                applyShadowColor(shadowColor);
                target.setElevation(elevation);
            }
            target.invalidateOutline();
        }
    }

    private DefaultBackgroundApplier createApplier() {
        return new DefaultBackgroundApplier();
    }


    /**
     * Elevation and outlines need API 21; below it no shadow, outline or clipping is set.
     */
    private static boolean supportsOutline() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
