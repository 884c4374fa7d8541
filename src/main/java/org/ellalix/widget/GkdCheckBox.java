package org.ellalix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import cn.feng.skin.manager.loader.SkinManager;

public class GkdCheckBox extends AppCompatCheckBox {

    private int checkedColor;
    private int uncheckedColor;

    public GkdCheckBox(Context context) {
        this(context,null);
    }

    public GkdCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs,0);
        }

    public GkdCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GkdRadioButton);
        checkedColor = SkinManager.getInstance().getColor(
                typedArray.getResourceId(R.styleable.GkdRadioButton_checkedColor, R.color.public_blue_color));
        uncheckedColor = SkinManager.getInstance().getColor(
                typedArray.getResourceId(R.styleable.GkdRadioButton_unCheckedColor, R.color.sk_dim_text_color35));


        //释放  TypedArray
        typedArray.recycle();

        // CompoundButton's constructor can call setChecked before these colours are read, so the
        // colour is applied again here.
        if (isChecked()){
            setTextColor(checkedColor);
        }else {

            setTextColor(uncheckedColor);
        }
        // No box drawable is used; the state is shown by the tick or untick string, drawn in the
        // asset font set below.
        setButtonDrawable(null);
        setClickable(true);
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "welnolin_overall.ttf"));
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        if (checked){
            setTextColor(checkedColor);
            setText(getResources().getString(R.string.ic_overall_tick));

        }else {
            setTextColor(uncheckedColor);
            setText(getResources().getString(R.string.ic_overall_untick));
        }
    }
}
