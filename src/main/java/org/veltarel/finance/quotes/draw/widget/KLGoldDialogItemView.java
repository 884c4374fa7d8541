/*
 * A labelled row that edits one KLGoldenValue: it shows a label from the kl_content attribute, a
 * check icon and a number field. setData binds a value object and fills the icon and text from it.
 * Clicks on the icon flip that object's checked flag in place, so the caller sees the change
 * without reading it back. isValid and getValue read the field's current text. setData must run
 * before the icon is clicked or isValid is called, because both read goldenValue.
 */
package org.veltarel.finance.quotes.draw.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;

import org.ellalix.utils.MathUtil;
import org.ellalix.utils.StringNumberUtil;
import org.veltarel.finance.quotes.R;
import org.veltarel.finance.quotes.draw.module.KLGoldenValue;

public class KLGoldDialogItemView extends ConstraintLayout implements View.OnClickListener {

    private String content;
    private ImageView checkView;
    private TextView descView;
    private KLDialogEditText contentEdit;
    private KLGoldenValue goldenValue;

    public KLGoldDialogItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attribute is read before initView runs because initView copies content into
        // descView.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.KLGoldDialogItemView);
        content = ta.getString(R.styleable.KLGoldDialogItemView_kl_content);
        ta.recycle();
        initView(context);
    }

    private void initView(Context context) {
        // With attachToRoot set to true, the returned root is this view, so the ids below are
        // looked up among this row's own children.
        View root = LayoutInflater.from(context).inflate(R.layout.q_item_kl_gold_set, this, true);
        checkView = root.findViewById(R.id.iv_check);
        // Only the icon gets this listener, so onClick sees clicks from checkView alone.
        checkView.setOnClickListener(this);
        descView = root.findViewById(R.id.tv_desc);
        contentEdit = root.findViewById(R.id.et_content);
        descView.setText(content);

    }

    public void setData(KLGoldenValue goldenValue) {
        this.goldenValue = goldenValue;
        if (goldenValue.checked) {
            checkView.setImageDrawable(cn.feng.skin.manager.loader.SkinManager.getInstance().getDrawable(R.drawable.q_ic_kl_gold_set_checked));
        } else {
            checkView.setImageDrawable(cn.feng.skin.manager.loader.SkinManager.getInstance().getDrawable(R.drawable.q_ic_kl_gold_set_uncheck));
        }
        // The stored value is formatted for display here. getValue later returns whatever text the
        // user leaves, not this number.
        contentEdit.setText(StringNumberUtil.formatGroupedDefault(goldenValue.value, 3));
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.iv_check) {
            // The model flag and the icon are flipped together so the icon keeps matching
            // goldenValue.checked, which isValid reads.
            if (goldenValue.checked) {
                goldenValue.checked = false;
                checkView.setImageDrawable(cn.feng.skin.manager.loader.SkinManager.getInstance().getDrawable(R.drawable.q_ic_kl_gold_set_uncheck));
            } else {
                goldenValue.checked = true;
                checkView.setImageDrawable(cn.feng.skin.manager.loader.SkinManager.getInstance().getDrawable(R.drawable.q_ic_kl_gold_set_checked));
            }
        }
    }

    /**
     * A checked row needs non-empty text. For any row, a parsed value below 0 or above 5 fails.
     * The bounds are inclusive, so "0" and "5" pass while "5.5" and "-1" fail.
     */
    public boolean isValid() {
        String strContent = contentEdit.getText().toString();
        if (goldenValue.checked && TextUtils.isEmpty(strContent)) {
            return false;
        }
        float value = MathUtil.parseFloatOrZero(strContent);
        if (value < 0) {
            return false;
        } else if (value > 5) {
            return false;
        }
        return true;
    }

    /**
     * Returns the raw text with no parsing or range check. isValid is where that text is checked.
     */
    public String getValue() {
        return contentEdit.getText().toString();
    }
}
