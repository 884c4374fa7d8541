/*
 * A ConstraintLayout whose background is one GradientDrawable, filled either with a single colour
 * or with a two-colour gradient, depending on the XML attributes. Colours are kept as resource ids
 * and resolved through SkinManager. That lets updateColors resolve them again when a
 * SkinChangedEvent arrives over EventBus, or when the view is attached again after its first
 * attach. A fillColor of -1 marks gradient mode: setGradientColors resets it to -1 and
 * setFillColor replaces it. The layout is registered with EventBus only while attached.
 */
package org.ellalix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.feng.skin.manager.loader.SkinManager;
import de.greenrobot.event.EventBus;
import org.ellalix.router.event.SkinChangedEvent;

/**
 * 支持graident 和 纯色填充
 */
public class GradientLayout extends ConstraintLayout {

    private GradientDrawable drawable;
    private int startColor;
    private int endColor;
    private int[] gradientColors=new int[2];
    /**
     * Holds a colour resource id, not a colour; -1 means the gradient pair is in use.
     */
    private int fillColor=-1;
    /**
     * The constructor has already resolved the colours, so the first attach skips updateColors;
     * later attaches pick up any skin change made while the view was detached.
     */
    private boolean firstAttach=true;
    public GradientLayout(Context context) {
        this(context,null);
    }

    public GradientLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public GradientLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        drawable=new GradientDrawable();
        TypedArray typedArray= context.obtainStyledAttributes(attrs,R.styleable.GradientLayout);
        // Setting fill_color selects solid mode and ignores the gradient attributes. Without it,
        // the gradient uses the red start and end defaults.
        if(typedArray.hasValue(R.styleable.GradientLayout_fill_color))
        {//纯色填充
            fillColor=typedArray.getResourceId(R.styleable.GradientLayout_fill_color, R.color.sk_card_color);
            setFillColor(fillColor);
        }else{//gradient填充
            startColor=typedArray.getResourceId(R.styleable.GradientLayout_gradient_start,R.color.red_gradient_start);
            endColor=typedArray.getResourceId(R.styleable.GradientLayout_gradient_end,R.color.red_gradient_end);
            setGradientColors(startColor,endColor);
        }
        // Without attributes, the radius is 5, applied to all corners (type 0), and the gradient
        // runs top-left to bottom-right (orientation 2).
        float cornerRadius=typedArray.getDimension(R.styleable.GradientLayout_conner_radius,5);
        int cornerType=typedArray.getInt(R.styleable.GradientLayout_conner_type,0);
        setCornerRadiusByType(cornerRadius,cornerType);
        int orientation=typedArray.getInt(R.styleable.GradientLayout_gradient_orientation,2);
        setOrientation(orientation);
        typedArray.recycle();
        setBackground(drawable);
    }

    public void setGradientColors(int startColor,int endColor){
        this.startColor=startColor;
        this.endColor=endColor;
        this.fillColor=-1;
        // In the layout editor, colours come straight from resources instead of SkinManager.
        if(!isInEditMode()) {
            gradientColors[0] = SkinManager.getInstance().getColor(startColor);
            gradientColors[1] = SkinManager.getInstance().getColor(endColor);
        }else{
            gradientColors[0] = getResources().getColor(startColor);
            gradientColors[1] = getResources().getColor(endColor);
        }
        drawable.setColors(gradientColors);
    }
    /**
     * Assigns the same drawable to the background again, for callers whose background was
     * replaced.
     */
    public void reapplyBackground()
    {
        setBackground(drawable);
    }
    public void setFillColor(int fillColorId){
        this.fillColor=fillColorId;
        if(!isInEditMode()) {
            drawable.setColor(SkinManager.getInstance().getColor(fillColorId));
        }else{
            drawable.setColor(getResources().getColor(fillColorId));
        }
    }
    private void updateColors()
    {

        // In edit mode this does nothing, so the preview keeps the colours resolved in the
        // constructor.
        if(!isInEditMode()) {
            if (fillColor != -1) {
                drawable.setColor(SkinManager.getInstance().getColor(fillColor));

            } else {
                gradientColors[0] = SkinManager.getInstance().getColor(startColor);
                gradientColors[1] = SkinManager.getInstance().getColor(endColor);
                drawable.setColors(gradientColors);
            }
        }
    }

    /**
     * @param orientationInt 1 top->bottom
     *                       2 top-left -> bottom-right
     *                       3 top-right->bottom-left
     *                       4 bottom-top
     *                       otherwise left->right
     */
    public void setOrientation(int orientationInt){
        switch (orientationInt){
            case 1:
                drawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
                break;
            case 2:
                drawable.setOrientation(GradientDrawable.Orientation.TL_BR);
                break;
            case 3:
                drawable.setOrientation(GradientDrawable.Orientation.TR_BL);
                break;
            case 4:
                drawable.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
                break;
            default:
                drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);


        }
    }

    /**
     * set corner type , 0:all ,1: just top, 2: just bottom;
     * otherwise : unchanged;
     * @param radius
     * @param type
     */
    public void setCornerRadiusByType(float radius, int type){
        if(type==0){
            drawable.setCornerRadius(radius);
        }else if(type==1){
            // GradientDrawable reads eight values as x/y radius pairs for top-left, top-right,
            // bottom-right and bottom-left. Type 1 rounds only the two top corners, and type 2
            // only the two bottom ones.
            drawable.setCornerRadii(new float[]{radius,radius,radius,radius,0,0,0,0});
        }else if(type==2){
            drawable.setCornerRadii(new float[]{0,0,0,0,radius,radius,radius,radius});
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The isRegistered check stops a second register call when the view is attached again
        // without an unregister in between.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        if(!firstAttach)
            updateColors();
        firstAttach=false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * Found by greenrobot EventBus through the onEvent name convention; a skin change re-resolves
     * the stored colour ids.
     */
    public void onEvent(SkinChangedEvent event)
    {
        updateColors();
    }
}
