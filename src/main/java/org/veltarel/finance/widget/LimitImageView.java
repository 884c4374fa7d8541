/*
 * Shows one bitmap at a size picked from the bitmap's aspect ratio, within 40dp to 122dp on each
 * side, and can clip it to rounded corners. setImageBitmap stores an ARGB_8888 bitmap and requests
 * layout. onMeasure reads the bitmap's size, puts its width/height ratio into one of five bands,
 * and sets both the view size and srcRect, the part of the bitmap to show. onSizeChanged builds a
 * rounded mask at the new size. onDraw scales srcRect over the whole view and, when a mask exists,
 * keeps only the pixels inside it. getRealWidthHeight repeats the band choice without touching
 * srcRect or the measured size.
 */
package org.veltarel.finance.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import org.ellalix.log.LogUtils;
import org.ellalix.widget.drawable.BitmapUtils;
import org.veltarel.finance.util.AppUtils;

/**
 * 按图片宽高比在 122dp * 122dp 与 40dp * 40dp 之间确定尺寸的图片控件，可裁剪圆角
 */

public class LimitImageView extends View {

    /**
     * Only stored and returned through setSuccess/getSuccess; nothing in this view sets or reads
     * it otherwise.
     */
    private boolean loadSuccess = false;
    public LimitImageView(Context context) {
        super(context);
        initSizes();
    }

    public LimitImageView(Context context, AttributeSet attrs){
        super(context, attrs);
        initSizes();
    }

    /**
     * Bounds in pixels, converted from dp in initSizes. They are public, and onMeasure and
     * getRealWidthHeight reread them on every call.
     */
    public float maxWidth,maxHeight;
    public float minWidth,minHeight;
    /**
     * measuredWidth/measuredHeight hold the size onMeasure last chose; bitmapWidth/bitmapHeight
     * hold the pixel size set by updateBitmapSize and stay 0 until the first measure pass.
     */
    float measuredHeight,measuredWidth;
    float bitmapWidth,bitmapHeight;

    void initSizes(){
        maxWidth = AppUtils.dpToPx(getContext(), 122);
        maxHeight =  AppUtils.dpToPx(getContext(), 122);

        minWidth =  AppUtils.dpToPx(getContext(), 40);
        minHeight =  AppUtils.dpToPx(getContext(), 40);

        cornerRadius = AppUtils.dpToPx(getContext(), 4);
        cornerRadii =  new float[]{cornerRadius, cornerRadius,
        cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius};


        // Created once here so that onDraw reuses them on every frame instead of allocating.
        clipPath = new Path();
        drawRectF = new RectF();
        srcRect = new Rect();
        maskRect = new Rect();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_IN keeps the pixels already in the layer only where the mask drawn over them has
        // alpha, so the image takes the mask's rounded outline.
        maskXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    }


    Path clipPath;
    RectF drawRectF;
    Rect srcRect;
    Rect maskRect;
    Paint paint;
    private PorterDuffXfermode maskXfermode;
    private Bitmap cornerMask;
    private boolean needCropCorner = true;
    public float cornerRadius;
    private float[] cornerRadii;

    @Override
    protected void onDraw(Canvas canvas) {
        if (image == null) return;

        LogUtils.verbose("TestCircle" ,"===onDraw==");

        // 圆角抠图

        drawRectF.left = 0;
        // Both rects cover the whole view, so the srcRect region is stretched to fill it and the
        // mask lines up with it pixel for pixel.
        drawRectF.top = 0;
        drawRectF.right = getWidth();
        drawRectF.bottom = getHeight();

        maskRect.left = 0;
        maskRect.top = 0;
        maskRect.right = getWidth();
        maskRect.bottom = getHeight();

        if(needCropCorner && cornerMask != null){
            // The offscreen layer limits DST_IN to the image just drawn; without it the mask would
            // also cut into whatever is already on the canvas under this view.
            int count = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
            canvas.drawBitmap(image, srcRect, drawRectF, paint);
            paint.setXfermode(maskXfermode);
            canvas.drawBitmap(cornerMask, maskRect, drawRectF, paint);
            // Cleared before the layer is restored so the plain drawBitmap on the next frame is
            // not masked.
            paint.setXfermode(null);
            canvas.restoreToCount(count);
        }else{
            // Taken when cropping is off, or when no mask has been built yet because the view has
            // not had a size change while cropping was on.
            canvas.drawBitmap(image, srcRect, drawRectF, paint);
        }

    }

    Bitmap image;

    public void setImageResource(int resid){
        // BitmapFactory returns null when the resource cannot be decoded, and setImageBitmap then
        // clears the image.
        setImageBitmap(BitmapFactory.decodeResource(getResources(), resid));
    }

    public void setImageBitmap(Bitmap bitmap){
        if(bitmap != null){
            bitmap = BitmapUtils.copyWithConfig(bitmap, Bitmap.Config.ARGB_8888, 1);
        }

        image = bitmap;

        if(image != null){
            // A Canvas can only wrap a mutable bitmap, so this relies on the bitmap returned by
            // copyWithConfig.
            Canvas canvas = new Canvas(image);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.TRANSPARENT);
            canvas.drawRect(drawRectF, paint);
        }
        // The view's size depends on the bitmap's aspect ratio, so a new measure pass is needed.
        requestLayout();
    }

    public void setNeedCropCorner(boolean needCropCorner){
        // Only the flag changes. The mask is built in onSizeChanged, so switching this on after
        // layout leaves cornerMask null and the image uncropped until the next size change.
        if(needCropCorner != this.needCropCorner){
            this.needCropCorner = needCropCorner;
        }
    }

    boolean sizeComputed;

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // While sizeComputed is false, every pass rereads the bitmap size, so an image set later
        // is picked up.
        if( !sizeComputed) {
            updateBitmapSize();
        }


        // A null image is treated as maxWidth square, so only a zero-width bitmap stops here, and
        // the size from super.onMeasure is kept.
        if( bitmapWidth == 0 ) return;
        //最大宽度
        float maxModeWidth = maxWidth;
        //最小高度
        float minModeHeight = minHeight;

        //最大高度
        float maxModeHeight = maxHeight;

        //最小宽度
        float minModeWidth = minWidth;

        //最大宽高比
        float maxModeHeightRatio = maxModeWidth / minModeHeight;

        //最大宽度与最大高度之比
        float minModeHeightRatio = maxModeWidth / maxModeHeight;

        //最小宽度与最小高度之比
        float maxModeWidthRatio = minModeWidth / minModeHeight;

        //最小宽高比
        float minModeWidthRatio = minModeWidth / maxModeHeight;

        //图片宽高比
        float bitmapHeightRatio = bitmapWidth / bitmapHeight;

        // With the default bounds, the band limits are 122/40 = 3.05, 122/122 = 1, 40/40 = 1 and
        // 40/122 ≈ 0.33. A bitmap wider than 3.05:1 gets a fixed 122x40 view.
        if( bitmapHeightRatio > maxModeHeightRatio){
            measuredHeight = minModeHeight;
            measuredWidth = maxModeWidth;

            // The view is 3.05:1, so only a left strip of the bitmap is shown. For a 1000x200
            // bitmap, right = 200 * 122 / 40 = 610.
            setSrcRect(0, 0, (int)(bitmapHeight * measuredWidth / measuredHeight), (int)bitmapHeight);
        }else if(bitmapHeightRatio >= minModeHeightRatio && bitmapHeightRatio <= maxModeHeightRatio ){
            // This compares the bitmap's pixel width with a pixel bound. For a 300x150 bitmap
            // (ratio 2), the width is 122 and the height is 122 / 2 = 61.
            if( bitmapWidth < minModeWidth ){
                measuredWidth = minModeWidth;
            }else{
                measuredWidth = maxModeWidth;
            }
            measuredHeight = measuredWidth / bitmapHeightRatio;

            setSrcRect(0, 0, (int)bitmapWidth, (int)bitmapHeight);
        }else if(bitmapHeightRatio > maxModeWidthRatio && bitmapHeightRatio < minModeHeightRatio){
            if( bitmapHeight < minModeHeight ){
                measuredHeight = minModeHeight;
            }else{
                measuredHeight = maxModeHeight;
            }
            measuredWidth = measuredHeight * bitmapHeightRatio;

            setSrcRect(0, 0, (int)bitmapWidth, (int)bitmapHeight);
        }else if(bitmapHeightRatio >= minModeWidthRatio && bitmapHeightRatio <= maxModeWidthRatio){
            if( bitmapHeight < minModeHeight ){
                measuredHeight = minModeHeight;
            }else{
                measuredHeight = maxModeHeight;
            }
            measuredWidth = measuredHeight * bitmapHeightRatio;

            setSrcRect(0, 0, (int)bitmapWidth, (int)bitmapHeight);
        } else{
            // Taller than about 1:3.05 gives a fixed 40x122 view.
            measuredWidth = minModeWidth;
            measuredHeight = maxModeHeight;

            // Only a top strip is shown, with a height of bitmapWidth * 122 / 40.
            setSrcRect(0, 0, (int)bitmapWidth, (int)(bitmapWidth * measuredHeight / measuredWidth));
        }

        setMeasuredDimension((int)measuredWidth, (int)measuredHeight);
    }

    public  void setSrcRect(int x1, int y1, int x2, int y2){
        srcRect.left = x1;
        srcRect.top = y1;
        srcRect.right = x2;
        srcRect.bottom = y2;
    }

    /**
     * The mask reads cornerRadius only when onSizeChanged rebuilds it, so a new radius shows after
     * the next size change.
     */
    public void setRadus(float radius){
        cornerRadius = AppUtils.dpToPx(getContext(), radius);
        cornerRadii =  new float[]{radius, radius,
                radius, radius, radius, radius, radius, radius};
    }

    public void setSuccess(boolean loadSuccess) {
        this.loadSuccess = loadSuccess;
    }

    public boolean getSuccess(){
        return loadSuccess;
    }

    /**
     * With no image the size is maxWidth x maxWidth, a ratio of 1, which the second band turns
     * into a 122x122 view.
     */
    void updateBitmapSize(){
        if( image != null ){
            bitmapWidth = image.getWidth();
            bitmapHeight = image.getHeight();
        }else{
            bitmapWidth = bitmapHeight = maxWidth;
        }
    }

    /**
     * Uses the bitmap size recorded by the last measure. Before any measure both values are 0, so
     * 0/0 gives NaN, every comparison fails, and the result is minWidth x maxHeight.
     */
    public int[] getRealWidthHeight(){
        int[] res = new int[2];


        //最大宽度
        float maxModeWidth = maxWidth;
        //最小高度
        float minModeHeight = minHeight;

        //最大高度
        float maxModeHeight = maxHeight;

        //最小宽度
        float minModeWidth = minWidth;

        //最大宽高比
        float maxModeHeightRatio = maxModeWidth / minModeHeight;

        //最大宽度与最大高度之比
        float minModeHeightRatio = maxModeWidth / maxModeHeight;

        //最小宽度与最小高度之比
        float maxModeWidthRatio = minModeWidth / minModeHeight;

        //最小宽高比
        float minModeWidthRatio = minModeWidth / maxModeHeight;

        //图片宽高比
        float bitmapHeightRatio = bitmapWidth / bitmapHeight;

        if( bitmapHeightRatio > maxModeHeightRatio){
            res[0] = (int) maxModeWidth;
            res[1] = (int) minModeHeight;
        }else if(bitmapHeightRatio >= minModeHeightRatio && bitmapHeightRatio <= maxModeHeightRatio ){
            if( bitmapWidth < minModeWidth ){
                res[0] = (int) minModeWidth;
            }else{
                res[0] = (int) maxModeWidth;
            }
            res[1] = (int) (res[0] / bitmapHeightRatio);
        }else if(bitmapHeightRatio > maxModeWidthRatio && bitmapHeightRatio < minModeHeightRatio){
            if( bitmapHeight < minModeHeight ){
                res[1] = (int) minModeHeight;
            }else{
                res[1] = (int) maxModeHeight;
            }
            res[0] = (int) (res[1] * bitmapHeightRatio);
        }else if(bitmapHeightRatio >= minModeWidthRatio && bitmapHeightRatio <= maxModeWidthRatio){
            if( bitmapHeight < minModeHeight ){
                res[1] = (int) minModeHeight;
            }else{
                res[1] = (int) maxModeHeight;
            }
            res[0] = (int) (res[1] * bitmapHeightRatio);
        } else{
            res[0] = (int) minModeWidth;
            res[1] = (int) maxModeHeight;
        }
        return res;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // A zero width or height is skipped because Bitmap.createBitmap rejects zero dimensions.
        if(w != 0 && h != 0) {
            if( needCropCorner ) {
                cornerMask = createRoundMask(w, h);
            }
        }
    }

    /**
     * The new ARGB_8888 bitmap starts transparent; the opaque white rounded rectangle marks the
     * pixels that DST_IN keeps.
     */
    private Bitmap createRoundMask(int width, int height){
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mask);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(Color.WHITE);
        RectF maskRect = new RectF(0, 0, width, height);
        canvas.drawRoundRect(maskRect, cornerRadius, cornerRadius, p);
        return mask;
    }
}
