/*
 * Form row that builds its children in code from styled XML attributes. The two- and
 * three-argument constructors read GKDFormInputStyle and choose a layout by form_input_style. A
 * value of 0 gives a label, an edit field and a red tip icon. Any other value gives a fixed
 * captcha label, an edit field, a vertical divider and a send-captcha text. Both layouts reuse the
 * same child ids, which the public getters find by scanning direct children.
 */
package org.veltarel.resource;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.example.common.R;

public class GKDFormInput extends RelativeLayout {


    /**
     * Adds no children and sets no background, so every getter returns null on a view built this
     * way.
     */
    public GKDFormInput(Context context) {
        super(context);
    }

    public GKDFormInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The TypedArray is read only inside applyStyle and is recycled after the whole build, so
        // no attribute is read after recycle.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GKDFormInputStyle);
        applyStyle(typedArray);
        typedArray.recycle();
    }

    public GKDFormInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // defStyleAttr reaches only the superclass. The custom attributes are read without it, so
        // theme defaults for it do not apply to them.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GKDFormInputStyle);
        applyStyle(typedArray);
        typedArray.recycle();
    }

    private void applyStyle(TypedArray typedArray) {
        setBackgroundColor(getResources().getColor(R.color.sk_card_color));
        // A missing attribute reads as 0, so the labeled layout is the default. A value of 1, or
        // any other non-zero value, selects the captcha layout.
        int inputStyle = typedArray.getInt(R.styleable.GKDFormInputStyle_form_input_style, 0);
        if (inputStyle == 0) {
            buildLabeledLayout(typedArray);
        } else {
            buildCaptchaLayout(typedArray);
        }
    }

    private void buildCaptchaLayout(TypedArray typedArray) {
        TextView captchaHeadText = new TextView(getContext());
        captchaHeadText.setId(R.id.tv_gkd_form_input_head_text);
        captchaHeadText.setText("验证码");
        // getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size from being scaled
        // a second time.
        captchaHeadText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.public_main_inferior_text));
        captchaHeadText.setTextColor(getResources().getColor(R.color.sk_main_text));
        LayoutParams captchaHeadTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The 52 dp end margin sets the gap before the edit field, which is anchored to this
        // label's end.
        captchaHeadTextParams.setMargins(dpToPx(16), dpToPx(16), dpToPx(52), dpToPx(16));


        // A 1 x 16 dp divider. Its params are built further down, once sendCaptcha has an id to
        // anchor to.
        View endLine = new View(getContext());
        endLine.setId(R.id.v_gkd_form_input_end_line);
        endLine.setBackgroundColor(getResources().getColor(R.color.sk_card_line));

        EditText captchaEditText = new EditText(getContext());
        captchaEditText.setId(R.id.et_gkd_form_input_edit);
        captchaEditText.setHint("请输入验证码");
        captchaEditText.setHintTextColor(getResources().getColor(R.color.sk_main_text_30alph));
        captchaEditText.setTextColor(getResources().getColor(R.color.sk_main_sub_text));
        captchaEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.public_main_inferior_text));
        captchaEditText.setSingleLine();
        captchaEditText.setBackground(null);
        // MATCH_PARENT width is bounded by the END_OF and START_OF rules, so the field fills the
        // space between the label and the divider.
        LayoutParams editLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        editLayoutParams.setMargins(0, 0, dpToPx(16), 0);
        editLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // RelativeLayout rules refer to siblings by id, so those ids must be set before the rules
        // are added. The siblings themselves may be added later.
        editLayoutParams.addRule(RelativeLayout.END_OF, captchaHeadText.getId());
        editLayoutParams.addRule(RelativeLayout.START_OF, endLine.getId());


        TextView sendCaptcha = new TextView(getContext());
        sendCaptcha.setId(R.id.tv_gkd_form_input_end_tip);
        sendCaptcha.setText("发送验证码");
        sendCaptcha.setTextColor(getResources().getColor(R.color.sk_dim_text_color));
        sendCaptcha.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.public_main_inferior_text));
        LayoutParams sendCaptchaLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        sendCaptchaLP.setMargins(0, 0, dpToPx(16), 0);
        sendCaptchaLP.addRule(RelativeLayout.CENTER_VERTICAL);
        sendCaptchaLP.addRule(RelativeLayout.ALIGN_PARENT_END);

        // At density 2.0 the divider is 2 x 32 px: 1 x 2 + 0.5 truncates to 2, and 16 x 2 + 0.5
        // truncates to 32.
        LayoutParams endLineLayoutParams = new LayoutParams(dpToPx(1), dpToPx(16));
        endLineLayoutParams.addRule(RelativeLayout.START_OF, sendCaptcha.getId());
        endLineLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        endLineLayoutParams.setMargins(0, 0, dpToPx(16), 0);

        // The add order does not change placement, because positions come from the id rules. All
        // four views must be present before the first layout pass.
        addView(endLine, endLineLayoutParams);
        addView(captchaHeadText, captchaHeadTextParams);
        addView(captchaEditText, editLayoutParams);
        addView(sendCaptcha, sendCaptchaLP);

    }

    private void buildLabeledLayout(TypedArray typedArray) {
        TextView labelText = new TextView(getContext());
        labelText.setId(R.id.tv_gkd_form_input_head_text);
        // A missing or empty head text leaves the label blank instead of setting null text.
        String labelString = typedArray.getString(R.styleable.GKDFormInputStyle_form_input_head_text);
        if (!TextUtils.isEmpty(labelString)) {
            labelText.setText(labelString);
        }
        labelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.public_main_inferior_text));
        // Label and input text colours come from SkinManager, so they follow the active skin. The
        // hint and tip colours are read directly from resources.
        labelText.setTextColor(SkinManager.getInstance().getColor(R.color.sk_main_text));
        // The fixed 100 dp width makes the edit field, anchored to the label's end, start at the
        // same offset whatever the label text.
        LayoutParams labelTextParams = new LayoutParams(dpToPx(100), LayoutParams.WRAP_CONTENT);
        labelTextParams.setMargins(dpToPx(16), dpToPx(16), 0, dpToPx(16));


        EditText editText = new EditText(getContext());
        editText.setId(R.id.et_gkd_form_input_edit);
        String hint = typedArray.getString(R.styleable.GKDFormInputStyle_form_input_hint_text);
        if (!TextUtils.isEmpty(hint)) {
            editText.setHint(hint);
        }
        editText.setHintTextColor(getResources().getColor(R.color.sk_dim_text_color));
        editText.setTextColor(SkinManager.getInstance().getColor(R.color.sk_main_text));
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.public_main_inferior_text));
        editText.setSingleLine();
        editText.setBackground(null);
        LayoutParams editLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        editLayoutParams.setMargins(0, 0, dpToPx(16), 0);
        editLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        editLayoutParams.addRule(RelativeLayout.END_OF, labelText.getId());


        TextView sendCaptcha = new TextView(getContext());
        sendCaptcha.setId(R.id.tv_gkd_form_input_end_tip);
        // The tip is an icon glyph: a string resource drawn in a font loaded from assets.
        // createFromAsset throws if that font file is absent.
        sendCaptcha.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "welnolin_overall.ttf"));
        sendCaptcha.setText(getResources().getString(R.string.ic_overall_tishi));
        sendCaptcha.setTextColor(getResources().getColor(R.color.quote_red_color));
        // The size is dp converted to pixels and passed as pixels, so the icon is 18 dp and
        // ignores the user's font scale.
        sendCaptcha.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(18));
        LayoutParams sendCaptchaLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        sendCaptchaLP.setMargins(0, 0, dpToPx(16), 0);
        sendCaptchaLP.addRule(RelativeLayout.CENTER_VERTICAL);
        sendCaptchaLP.addRule(RelativeLayout.ALIGN_PARENT_END);
        // This rule is added only after sendCaptcha has its id. The field then spans from the
        // label's end to the tip's start.
        editLayoutParams.addRule(RelativeLayout.START_OF, sendCaptcha.getId());
        addView(labelText, labelTextParams);
        addView(editText, editLayoutParams);
        addView(sendCaptcha, sendCaptchaLP);
    }

    public TextView getHeadTextView() {
        return findChildById(R.id.tv_gkd_form_input_head_text);
    }

    public EditText getInputEditView() {
        return findChildById(R.id.et_gkd_form_input_edit);
    }

    public TextView getRightTextView() {
        return findChildById(R.id.tv_gkd_form_input_end_tip);
    }

    /**
     * Checks only direct children and returns the first one with the id, or null if none matches.
     * The cast is unchecked, so a wrong T surfaces as a ClassCastException at the caller.
     */
    private <T extends View> T findChildById(int id) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (id == child.getId()) {
                return (T) child;
            }
        }
        return null;
    }

    private int dpToPx(float dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 16 dp at
        // density 1.5 gives 24.5, truncated to 24, and 1 dp at 2.75 gives 3.25, truncated to 3.
        return (int) (dp * density + 0.5f);
    }

}
