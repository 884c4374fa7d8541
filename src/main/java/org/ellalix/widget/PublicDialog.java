/*
 * Builds a centered dialog panel as a LinearLayout whose children are appended in a fixed order:
 * an optional bold title row, then a layout inflated from the middle layout attribute, then one
 * from the bottom layout attribute. The attribute constructor reads the title and both layout ids
 * from XML, takes the title color from the skin manager and sets the rounded background, all
 * before initViews runs, because the add methods read those fields. Callers reach the title row
 * through getTopTextView.
 */
package org.ellalix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.feng.skin.manager.loader.SkinManager;

import org.ellalix.utils.DensityUtils;

/**
 * 居中的弹出框
 *
 * 标题栏 + 中间布局 + 底部布局
 */
public class PublicDialog extends LinearLayout {
    private Context context;

    private float density;
    /** 居中布局的宽度 */
    private int centerWidth;

    private String title = "";

    private int titleColor;
    private int titleHeight;
    private TextView titleView;

    /** 是否需要自动处理换肤 */
    private boolean supportNight = true;

    private int middleLayoutId;
    private int bottomLayoutId;
    private int cornerRadius;

    /**
     * Builds without attributes, so the title stays empty and both layout ids stay 0; initViews
     * then adds no children and no background is set.
     */
    public PublicDialog(Context context) {
        super(context);

        this.context = context;
        initViews();
    }

    public PublicDialog(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        density = context.getResources().getDisplayMetrics().densityDpi / 160.0f;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.public_dialog);
        title = typedArray.getString(R.styleable.public_dialog_dl_title);
        supportNight = typedArray.getBoolean(R.styleable.public_dialog_dl_supprot_night, true);

        // A missing or empty title attribute falls back to the default text, so the title row
        // shows unless the "null" case below applies.
        if (TextUtils.isEmpty(title)) {
            title = "示例应用";
        }
        // 标题写成 "null" 时不显示标题栏
        if ("null".equals(title)) {
            // A null title makes TextUtils.isEmpty true in addTitle, so no title view is created.
            title = null;
        }

        // 0 means the attribute is absent; addMiddleLayout and addBottomLayout test for it and
        // inflate nothing.
        middleLayoutId = typedArray.getResourceId(R.styleable.public_dialog_dl_middleLayout, 0);
        bottomLayoutId = typedArray.getResourceId(R.styleable.public_dialog_dl_bottomLayout, 0);
        typedArray.recycle();

        centerWidth = (int) getResources().getDimension(R.dimen.public_dialog_center_width);
        titleHeight = (int) getResources().getDimension(R.dimen.public_dialog_center_title_height);
        // The color is read once at construction and handed to the title view in addTitle.
        titleColor = SkinManager.getInstance().getColor(R.color.sk_main_text);

        cornerRadius = DensityUtils.dip2px(context, 2f);
        setBackground(ContextCompat.getDrawable(context, R.drawable.public_dialog_center_corner_bg));

        initViews();
    }

    private void initViews() {
        setId(R.id.public_dl_ll_root);

        // Children are appended, so the title comes before the middle layout, which comes before
        // the bottom layout.
        addTitle();
        addMiddleLayout();
        addBottomLayout();
    }

    private void addTitle() {
        if (!TextUtils.isEmpty(title)) {
            titleView = new TextView(this.context);
            titleView.getPaint().setFakeBoldText(true);
            titleView.setId(R.id.public_dl_tv_title);
            titleView.setText(title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            titleView.setTextColor(titleColor);
            titleView.setGravity(Gravity.CENTER);
            LayoutParams topLp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            topLp.leftMargin = DensityUtils.dip2px(getContext(), 16f);
            topLp.rightMargin = DensityUtils.dip2px(getContext(), 16f);
            topLp.topMargin = DensityUtils.dip2px(getContext(), 20f);
            topLp.bottomMargin = DensityUtils.dip2px(getContext(), 12f);
            titleView.setLayoutParams(topLp);

            addView(titleView);
        }
    }

    /**
     * Returns null when no title row was added, for example when the title attribute was "null".
     */
    public TextView getTopTextView() {
        return titleView;
    }

    private void addMiddleLayout() {
        if (middleLayoutId != 0) {
            // Passing this as the root attaches the inflated views directly as children of the
            // dialog.
            inflate(this.context, middleLayoutId, this);
        }
    }

    private void addBottomLayout() {
        if (bottomLayoutId != 0) {
            inflate(this.context, bottomLayoutId, this);
        }
    }
}
