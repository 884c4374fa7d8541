/*
 * Radio button that shows its state as an icon-font glyph instead of a button drawable. setChecked
 * swaps both the glyph text and the text color between the checked and unchecked values resolved
 * in the constructor.
 */
package org.veltarel.resource;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import cn.feng.skin.manager.loader.SkinManager;

import com.example.common.R;

public class GkdRadioButton extends AppCompatRadioButton {
    private int checkedColor;
    private int uncheckedColor;

    public GkdRadioButton(Context context) {
        this(context, null);
    }

    public GkdRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }



    public GkdRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GkdRadioButton);
        // The attributes hold color resource ids, defaulting to public_blue_color and
        // sk_dim_text_color60; SkinManager resolves them once here, and nothing in this class
        // resolves them again later.
        checkedColor=SkinManager.getInstance().getColor(typedArray.getResourceId(R.styleable.GkdRadioButton_checkedColor,R.color.public_blue_color));
        uncheckedColor=SkinManager.getInstance().getColor(typedArray.getResourceId(R.styleable.GkdRadioButton_unCheckedColor,R.color.sk_dim_text_color60));
        typedArray.recycle();
        // setChecked may already have run from the superclass constructor before these colors were
        // read, so the color is set again here from the current state.
        if( isChecked()) {
            setTextColor(checkedColor);
        }else{
            setTextColor(uncheckedColor);
        }
        // With the button drawable removed, the only state indicator is the ic_choice or
        // ic_unchoice glyph drawn in the asset font.
        setButtonDrawable(null);
        setTypeface(Typeface.createFromAsset(getContext().getAssets(),"welnolin_overall.ttf"));
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        if(checked) {
            setTextColor(checkedColor);
            setText(getResources().getString(R.string.ic_choice));
        } else{
            setTextColor(uncheckedColor);
            setText(getResources().getString(R.string.ic_unchoice));
        }
    }
}
