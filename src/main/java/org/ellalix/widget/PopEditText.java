/*
 * Floating-label text input: a RelativeLayout holding an EditText pinned to the bottom and a
 * TextView label aligned to its baseline. Styled attributes supply the label text, input type and
 * colour resource ids; colours are resolved through SkinManager each time they are used. When text
 * is inserted into an empty field the label slides up and shrinks, and when the field becomes
 * empty it slides back. Focus changes swap the label colour and the EditText's two-layer
 * background, which draws a coloured strip along the bottom. Only the two-argument constructor
 * builds the child views.
 */
package org.ellalix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.PaintDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;

import cn.feng.skin.manager.loader.SkinManager;
import org.ellalix.utils.DensityUtils;

/**
 * 输入框输入时，label缩小并向上移动的效果
 **/
public class PopEditText extends RelativeLayout {
    /**
     * Sub text size over main text size, for example 12/16 = 0.75; it is the end factor of the
     * label's shrink animation.
     */
    private float scaleRatio;
    private String popText, inputText;
    private int inputType;
    private int animDuration = 200;
    /**
     * These hold colour resource ids, not colour values, so each lookup uses whatever skin is
     * current at that moment.
     */
    private int editColor, finishColor, inputColor, bgEditColor, bgNormalColor;
    private int mainTextSize, subTextSize;

    private Context context;
    EditText editText;
    private TextView labelView;


    public PopEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PopEditText);
        popText = array.getString(R.styleable.PopEditText_popText);
        editColor = array.getResourceId(R.styleable.PopEditText_popTextEditColor, R.color.public_blue_color);
        finishColor = array.getResourceId(R.styleable.PopEditText_popTextFinishColor, R.color.sk_main_sub_text);
        inputText = array.getString(R.styleable.PopEditText_etInput);
        inputType = array.getInt(R.styleable.PopEditText_android_inputType, InputType.TYPE_CLASS_TEXT);
        inputColor = array.getResourceId(R.styleable.PopEditText_etInputColor, R.color.sk_main_text);
        bgEditColor = array.getResourceId(R.styleable.PopEditText_etBgEditColor, R.color.public_blue_color);
        bgNormalColor = array.getResourceId(R.styleable.PopEditText_etBgNormalColor, R.color.sk_card_line);
        mainTextSize = (int) getResources().getDimension(R.dimen.public_main_text);
        subTextSize = (int) getResources().getDimension(R.dimen.public_sub_text);
        scaleRatio = subTextSize * 1.0f / mainTextSize;
        array.recycle();
        initViews();
    }


    public PopEditText(Context context) {
        // This constructor does not call initViews, so editText and labelView stay null.
        super(context);
        this.context = context;
    }

    private void initViews() {
        // The EditText is added first with id popEdit so the label's ALIGN_BASELINE rule can find
        // it; the label is added after it and is drawn on top.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        editText = new EditText(context);
        editText.setLayoutParams(params);
        editText.setGravity(Gravity.LEFT);
        editText.setId(R.id.popEdit);
        editText.setInputType(inputType);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires only when text is inserted into a field that was empty before the change.
                if (s.length() > 0 && s.length() - count + before == 0 && labelView != null)
                    animateLabelUp();
                // Any change that leaves the field empty, such as deleting the last character,
                // sends the label back down.
                if (s.length() == 0 && labelView != null) {
                    animateLabelDown();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // This fires the watcher above while labelView is still null, so no animation runs here.
        editText.setText(inputText);
        editText.setPadding(0, DensityUtils.dp2px(context, 6), 0, DensityUtils.dp2px(context, 6));
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainTextSize);
        editText.setTextColor(SkinManager.getInstance().getColor(inputColor));
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                VdsAgent.onFocusChange(this, v, hasFocus);
                // On focus, the label takes the edit colour if text exists and the bottom strip
                // becomes 2 dp of the edit background colour. On blur, the strip is a literal 2 px
                // of the normal colour, because setLayerInset takes pixels.
                if (hasFocus) {
                    if (!TextUtils.isEmpty(editText.getText().toString())) {
                        labelView.setTextColor(SkinManager.getInstance().getColor(editColor));
                    } else {
                        labelView.setTextColor(SkinManager.getInstance().getColor(finishColor));

                    }
                    setLayerBackground(bgEditColor, DensityUtils.dp2px(context, 2));
                } else {
                    labelView.setTextColor(SkinManager.getInstance().getColor(finishColor));
                    setLayerBackground(bgNormalColor, 2);
                }
            }
        });
        setLayerBackground(bgNormalColor, 2);
        addView(editText);

        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_BASELINE, R.id.popEdit);
        labelView = new TextView(context);
        labelView.setText(popText);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTextSize);
        labelView.setTextColor(SkinManager.getInstance().getColor(finishColor));
        labelView.setLayoutParams(params);
        addView(labelView);
        // Text given in XML puts the label in its raised state right away.
        if (!TextUtils.isEmpty(editText.getText().toString())) {
            animateLabelUp();
        }

    }

    private void setLayerBackground(int l1Color, int bottomMargin) {
        // The bottom layer fills with l1Color, and the card-coloured top layer is inset from the
        // bottom by bottomMargin px, so only a strip that tall shows l1Color; for example 2 dp at
        // density 3 gives a 6 px line.
        PaintDrawable mDrawable1 = new PaintDrawable(SkinManager.getInstance().getColor(l1Color));
        PaintDrawable mDrawable2 = new PaintDrawable(SkinManager.getInstance().getColor(R.color.sk_card_color));
        Drawable[] drawables = new Drawable[]{mDrawable1, mDrawable2};
        LayerDrawable mLayerDrawable = new LayerDrawable(drawables);
        mLayerDrawable.setLayerInset(0, 0, 0, 0, 0);
        mLayerDrawable.setLayerInset(1, 0, 0, 0, bottomMargin);
        editText.setBackgroundDrawable(mLayerDrawable);
    }

    private void animateLabelUp() {
        // Moves the label up by half the parent's height and scales it to scaleRatio about its
        // top-left corner. fillAfter keeps the end state, although the label's layout position
        // does not change.
        AnimationSet set = new AnimationSet(false);
        Animation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, -0.5f
        );
        translateAnimation.setDuration(animDuration);
        set.addAnimation(translateAnimation);
        Animation scaleAnimation = new ScaleAnimation(
                1f, scaleRatio, 1f, scaleRatio
        );
        scaleAnimation.setDuration(animDuration);
        set.addAnimation(scaleAnimation);
        set.setFillAfter(true);
        labelView.startAnimation(set);
        labelView.setTextColor(SkinManager.getInstance().getColor(editColor));
    }

    private void animateLabelDown() {
        // The reverse of animateLabelUp: it starts from the raised, shrunken state and returns to
        // the original position and size.
        AnimationSet set = new AnimationSet(false);
        Animation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, -0.5f, Animation.RELATIVE_TO_PARENT, 0
        );
        translateAnimation.setDuration(animDuration);
        set.addAnimation(translateAnimation);
        Animation scaleAnimation = new ScaleAnimation(
                scaleRatio, 1f, scaleRatio, 1f
        );
        scaleAnimation.setDuration(animDuration);
        set.addAnimation(scaleAnimation);
        set.setFillAfter(true);
        labelView.startAnimation(set);
        labelView.setTextColor(SkinManager.getInstance().getColor(finishColor));
    }

}
