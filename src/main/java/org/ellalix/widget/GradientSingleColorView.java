/*
 * Fills the whole view with a linear gradient of one base colour whose alpha fades across eight
 * evenly spaced stops, from 0.7 down to fully transparent. init applies the alpha ramp to
 * baseColor once. onSizeChanged rebuilds the shader from the new size and direction: 0 is top to
 * bottom, 1 bottom to top, 2 left to right and 3 right to left. onDraw paints nothing until a
 * non-zero height is known.
 */
package org.ellalix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class GradientSingleColorView extends View {

    private Paint paint;
    private int height,width;

    private int[] colors= new int[8];
    private float[] positions= new float[8];
    /**
     * Alpha fractions for each colour, not gradient positions; the positions are computed in
     * onSizeChanged.
     */
    private final float[] stops=new float[]{
            0.7f,0.62f,0.51f,0.38f,0.25f,0.14f,0.05f,0.00f
    };


    private LinearGradient gradient;
    private int direction;
    private int baseColor;

    public GradientSingleColorView(Context context) {
        // This constructor reads no attributes, so direction stays 0 and baseColor stays 0, whose
        // RGB part is black.
        super(context);
        init(context);
    }

    public GradientSingleColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(attrs!=null){
            TypedArray typedArray=context.obtainStyledAttributes(attrs,R.styleable.GradientMultyColorView);
            direction=typedArray.getInt(R.styleable.GradientMultyColorView_colorGradientDirection,0);
            baseColor=typedArray.getColor(R.styleable.GradientMultyColorView_baseColor, Color.BLACK);
            typedArray.recycle();
        }
        // 颜色依赖 baseColor，需在读取属性后初始化
        init(context);
    }

    public GradientSingleColorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray=context.obtainStyledAttributes(attrs,R.styleable.GradientMultyColorView,defStyleAttr,0);
        direction=typedArray.getInt(R.styleable.GradientMultyColorView_colorGradientDirection,0);
        baseColor=typedArray.getColor(R.styleable.GradientMultyColorView_baseColor, Color.BLACK);
        typedArray.recycle();
        init(context);
    }



    private void init(Context context)
    {

        paint=new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);

        for(int i=0;i<colors.length;i++)
        {


            colors[i]=colorWithAlpha(stops[i],baseColor);
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        height=h;
        width=w;
        for(int i =0;i<positions.length;i++)
        {
            // Eight evenly spaced positions from 0 to 1: 0, 1/7, 2/7 … 7/7.
            positions[i]=i*1f/7f;
        }

        switch (direction)
        {
            case 0://top->bottom
                gradient=new LinearGradient(0,0,0,height,colors,positions,Shader.TileMode.CLAMP);
                break;
            case 1://bottom->top
                gradient=new LinearGradient(0,height,0,0,colors,positions,Shader.TileMode.CLAMP);
                break;
            case 2://left->right
                gradient=new LinearGradient(0,0,width,0,colors,positions, Shader.TileMode.CLAMP);
                break;
            case 3://right->left
                gradient=new LinearGradient(width,0,0,0,colors,positions, Shader.TileMode.CLAMP);
                break;
        }


    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(height==0)
            return;
        paint.setShader(gradient);

        canvas.drawRect(0,0,width,height,paint);
    }


    public int colorWithAlpha(float alpha,int color)
    {
        // The alpha fraction becomes the top byte: 0.7 × 255 = 178.5, truncated to 178 (0xB2).
        // With Color.BLACK, the RGB part is 0 and the result is 0xB2000000. Because the top byte
        // of rgb is cleared, the addition acts as a bitwise OR.
        int a= Math.min(255,Math.max(0,(int)(alpha*255)))<<24;
        int rgb=0x00ffffff & color;
        return a+rgb;
    }
}
