/*
 * Builds a form row as a vertical LinearLayout with a top divider, a horizontal content row and a
 * bottom divider, all assembled once during construction from XML attributes. init reads
 * attributes and dimension resources into fields and creates contentLayout. initViews then fills
 * the row from left to right: an optional icon, label and custom layout, an optional middle
 * layout, and on the right a text, a red dot, a custom layout and an icon. It adds the row between
 * two addLine calls. Colors and drawables come from SkinManager when supportNight is set and from
 * plain resources otherwise, and refreshSkin reapplies them on every attach.
 */
package org.veltarel.finance.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.welnolin.middleware.R;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 公用表单
 * 由上边线、左-中-右 layout、底边线组成
 */
public class PublicForm extends LinearLayout {

    /**
     * Kept because init and every view builder create child views with it.
     */
    Context context;
    /*********************左边view********************************/
    TextView leftTextView;
    /**
     * A resource id where 0 means nothing is added; leftLayout, middleLayout, rightSrc and
     * rightLayout follow the same convention.
     */
    int leftSrc; //左边ImageView
    String leftText; //左边TextView的text
    int leftLayout; //左边自定义layout

    /*********************中间view*********************************/
    int middleLayout; //中间部分自定义layout
    LinearLayout contentLayout; //左-中-右 layout

    /*********************右边view********************************/
    ImageView rightIconView; //右边图标
    /**
     * Public so callers can set the right-hand text directly; addRightViews always creates it,
     * even when it ends up hidden.
     */
    public TextView rightTextView;
    int rightSrc;  //右边ImageView
    String rightText; //右边TextView的text
    int rightLayout; //右边自定义layout


    /*********************底边线*********************************/
    View lineView;
    /**
     * Read from dimension resources in init and used as both width and height of the red dot.
     */
    private int redPointSize = 0;
    private int lineHeight = 0;
    /**
     * Shared by both addLine calls: the top call may set it, and the bottom line reuses that value
     * unless lineShortBottom overwrites it.
     */
    private int lineMarginLeft = 0;


    /**
     * addLine checks the short flag before the hidden flag, so when both are set the line stays
     * visible with a left margin.
     */
    private boolean lineShortTop = false;
    private boolean lineShortBottom = false;
    private boolean lineNoTop = false;
    private boolean lineNoBottom = false;
    /**
     * Used as both width and height of the left icon.
     */
    private int bgHeight; //左边ImageView的宽高
    private int mainPadding = 0;

    private String inputHint = "";
    /**
     * 0 means no length filter is installed on the middle input.
     */
    private int inputMaxLength = 0;
    /**
     * Defaults to TYPE_CLASS_TEXT when the attribute is absent, and is applied only together with
     * a non-empty hint.
     */
    private int inputType = 0;
    private boolean rightTextGone = false;

    private int iconPadding = 0;
    private int iconMarginLeft = 0;
    /**
     * Passes null attrs, so every attribute falls back to its default in init.
     */
    public PublicForm(Context context) {
        super(context);
        this.context = context;
        init(null, 0);
    }

    /**
     * These hold color resource ids, not color values, which refreshSkin resolves later. Field
     * initializers run before the constructor body, so init can overwrite them.
     */
    private int rightTextColor = 0;
    private int leftTextColor = 0;
    private int specialBgColor = 0;
    /**
     * Applied to both the left and right icons.
     */
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
    /**
     * When true, colors and drawables resolve through SkinManager; when false they come straight
     * from resources.
     */
    private boolean supportNight = true;
    public PublicForm(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs, 0);
    }

    /**
     * Reads every attribute into fields before building the child views, because initViews depends
     * on those fields; the TypedArray is recycled after its last read.
     */
    private void init(AttributeSet attrs, int defStyleAttr) {

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.public_form, defStyleAttr, 0);

        supportNight = typedArray.getBoolean(R.styleable.public_form_fm_support_night,true);

        leftSrc = typedArray.getResourceId(R.styleable.public_form_fm_leftSrc, 0);
        leftText = typedArray.getString(R.styleable.public_form_fm_leftText);
        leftLayout = typedArray.getResourceId(R.styleable.public_form_fm_leftLayout, 0);

        middleLayout = typedArray.getResourceId(R.styleable.public_form_fm_middleLayout, 0);

        rightSrc = typedArray.getResourceId(R.styleable.public_form_fm_rightSrc, 0);
        rightText = typedArray.getString(R.styleable.public_form_fm_rightText);
        rightLayout = typedArray.getResourceId(R.styleable.public_form_fm_rightLayout, 0);

        lineShortTop = typedArray.getBoolean(R.styleable.public_form_fm_line_shortTop, false);
        lineShortBottom = typedArray.getBoolean(R.styleable.public_form_fm_line_shortBottom, false);
        lineNoTop = typedArray.getBoolean(R.styleable.public_form_fm_line_noTop, false);
        lineNoBottom = typedArray.getBoolean(R.styleable.public_form_fm_line_noBottom, false);

        this.inputHint = typedArray.getString(R.styleable.public_form_fm_input_hint);
        this.inputMaxLength = typedArray.getInt(R.styleable.public_form_fm_input_maxLenth, 0);

        this.inputType = typedArray.getInt(R.styleable.public_form_android_inputType, InputType.TYPE_CLASS_TEXT);
        this.rightTextGone = typedArray.getBoolean(R.styleable.public_form_fm_rightText_gone,false);

        this.iconPadding = (int) this.getResources().getDimension(R.dimen.public_form_head_icon_padding);
        this.iconMarginLeft = (int) this.getResources().getDimension(R.dimen.public_form_head_icon_margin_left);

        this.bgHeight = (int) this.getResources().getDimension(R.dimen.public_form_bg_height);
        this.redPointSize = (int) this.getResources().getDimension(R.dimen.public_form_red_point_text_size);
        this.lineHeight = (int) this.getResources().getDimension(R.dimen.public_form_line_height);
        this.mainPadding = (int) this.getResources().getDimension(R.dimen.public_main_padding);

        // Both texts get default resource ids so refreshSkin always has a color to resolve; a
        // background id of 0 makes refreshSkin use the default drawable.
        this.rightTextColor = typedArray.getResourceId(R.styleable.public_form_fm_rt_spcialColor,R.color.public_form_sub_text_color);
        this.leftTextColor = typedArray.getResourceId(R.styleable.public_form_fm_lt_specialColor,R.color.sk_main_text);
        this.specialBgColor = typedArray.getResourceId(R.styleable.public_form_fm_specialColor_bg,0);


        //set layout
        this.setOrientation(LinearLayout.VERTICAL);
        contentLayout = new LinearLayout(context);
        // Height 0 with weight 1 lets the row take whatever height remains after the two divider
        // lines.
        LayoutParams linearLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        linearLayoutParams.weight = 1;
        contentLayout.setGravity(Gravity.CENTER_VERTICAL);
        // Right padding only; spacing on the left comes from the margins of the left-side views.
        contentLayout.setPadding(0,0,(int) this.getResources().getDimension(R.dimen.public_main_padding), 0);
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);
        contentLayout.setLayoutParams(linearLayoutParams);
        typedArray.recycle();
        initViews();
    }

    public PublicForm(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(attrs, defStyleAttr);
    }


    /********************************************
     * init views： addLine,addLeftViews,addMiddleViews,addRightViews,addLine
     */

    private void initViews() {
        // The argument selects top (0) or bottom (1) handling in addLine; the add order sets the
        // vertical stacking.
        addLine(0);
        addLeftViews();
        addMiddleViews();
        addRightViews();
        this.addView(contentLayout);
        addLine(1);
    }

    /**
     * Any value other than 0 or 1 adds a plain full-width line. Each call replaces lineView, so
     * after initViews it refers to the bottom line.
     */
    private void addLine(int top) {
        lineView = new View(context);
        // Initial color; refreshSkin later recolors the bottom line.
        lineView.setBackgroundColor(SkinManager.getInstance().getColor(R.color.sk_card_line));
        LayoutParams lineViewLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, lineHeight);
        if (top == 0) {
            if (lineShortTop) {
                lineMarginLeft = (int) this.getResources().getDimension(R.dimen.public_form_line_short_margin_left);
            } else if (lineNoTop) {
                // INVISIBLE rather than GONE keeps the line's height, so the row's total height
                // does not change.
                lineView.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(lineView, View.INVISIBLE);
            }
        } else if (top == 1) {
            // Gives the bottom line an id so it can be looked up with findViewById.
            lineView.setId(R.id.public_fm_bm_line);
            if (lineShortBottom) {
                lineMarginLeft = (int) this.getResources().getDimension(R.dimen.public_main_padding);
            } else if (lineNoBottom) {
                lineView.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(lineView, View.INVISIBLE);
            }
        }
        // Because lineMarginLeft is not reset between calls, setting only lineShortTop gives both
        // lines the short left margin.
        lineViewLayoutParams.leftMargin = lineMarginLeft;
        lineView.setLayoutParams(lineViewLayoutParams);
        this.addView(lineView);
    }


    /**
     * Adds up to three pieces in a fixed order (icon, label, custom layout), each only if its
     * attribute was given.
     */
    private void addLeftViews() {
        if (leftSrc != 0) { //ivLeft
            ImageView leftImageView = new ImageView(context);
            leftImageView.setId(R.id.public_fm_iv_left);
            leftImageView.setImageDrawable(supportNight ? SkinManager.getInstance().getDrawable(leftSrc):this.getResources().getDrawable(leftSrc));
            leftImageView.setScaleType(scaleType);
            LayoutParams ivLeftLayoutParams = new LayoutParams(bgHeight, bgHeight);
            ivLeftLayoutParams.gravity = Gravity.CENTER_VERTICAL;
            ivLeftLayoutParams.leftMargin = iconMarginLeft;
            leftImageView.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
            leftImageView.setLayoutParams(ivLeftLayoutParams);
            contentLayout.addView(leftImageView);
        }
        if (!TextUtils.isEmpty(leftText)) { //tvLeft
            leftTextView = new TextView(context);
            leftTextView.setText(leftText);
            leftTextView.setId(R.id.public_fm_tv_left);
            leftTextView.setTextColor(SkinManager.getInstance().getColor(R.color.sk_main_text));
            // A DIP size is not scaled by the user's font-size setting, unlike SP.
            leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            LayoutParams tvLeftLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tvLeftLayoutParams.gravity = Gravity.CENTER_VERTICAL;
            // Without an icon, the label takes the main padding so it lines up with the form edge;
            // after an icon it uses a separate text margin.
            if (leftSrc == 0) {
                tvLeftLayoutParams.leftMargin = mainPadding;
            } else {
                tvLeftLayoutParams.leftMargin = (int) this.getResources().getDimension(R.dimen.public_form_main_text_margin_left);
            }
            leftTextView.setLayoutParams(tvLeftLayoutParams);
            contentLayout.addView(leftTextView);
        }
        if (leftLayout != 0) {
            // Passing contentLayout as the parent attaches the inflated layout to the row right
            // after the label.
            inflate(context, leftLayout, contentLayout);
        }
    }

    private void addMiddleViews() {
        if (middleLayout != 0) {
            // With a non-null parent, View.inflate attaches the layout and returns that parent, so
            // the lookups below search the whole content row.
            View view = inflate(context, middleLayout, contentLayout);
            // Hint and input type go together: an input type from XML is applied only when a hint
            // is also set.
            if (!TextUtils.isEmpty(inputHint)) {
                View editText = view.findViewById(R.id.fm_middle_et_input);
                if (null != editText && editText instanceof EditText) {
                    EditText et = (EditText) editText;
                    et.setHint(inputHint);
                    et.setInputType(inputType);
                }
            }
            if (inputMaxLength != 0) {
                // Expects the middle layout to contain an EditText with this id whenever a maximum
                // length is set.
                EditText et = (EditText) (view.findViewById(R.id.fm_middle_et_input));
                // Replaces any existing filters with a single length filter; for example,
                // fm_input_maxLenth 11 limits input to 11 characters.
                et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(inputMaxLength)});
            }
        }
    }


    /**
     * Adds, in row order, the right text, the red dot, an optional custom layout and an optional
     * icon.
     */
    private void addRightViews() {
        rightTextView = new TextView(context);
        rightTextView.setId(R.id.public_fm_tv_right);
        if (!TextUtils.isEmpty(rightText)) {
            rightTextView.setText(rightText);
        }
        rightTextView.setLines(1);
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        rightTextView.setTextColor(supportNight ? SkinManager.getInstance().getColor(R.color.public_form_sub_text_color) :this.getResources().getColor(R.color.public_form_sub_text_color));

        rightTextView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        // Width 0 with weight 1 makes the text take all spare horizontal space. This pushes the
        // dot, the custom layout and the icon to the right edge, and the right gravity keeps the
        // text against them.
        LayoutParams tvRightLayoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        tvRightLayoutParams.weight = 1;
        tvRightLayoutParams.leftMargin = (int) this.getResources().getDimension(R.dimen.public_form_sub_text_margin_left);
        rightTextView.setLayoutParams(tvRightLayoutParams);
        contentLayout.addView(rightTextView);

        //中间为输入框或设置了隐藏时，隐藏右侧文字
        if(middleLayout == R.layout.public_form_middle_input){
            // The input middle layout hides the right text whatever rightTextGone says.
            rightTextView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(rightTextView, View.GONE);
        }else{
            if(rightTextGone){
                rightTextView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(rightTextView, View.GONE);
            }
        }

        //tvRedPoint
        TextView tvRedPoint = new TextView(context);
        // The id makes the dot reachable with findViewById; it starts hidden.
        tvRedPoint.setId(R.id.public_fm_tv_red_point);
        tvRedPoint.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(tvRedPoint, View.INVISIBLE);
        tvRedPoint.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.public_form_red_point_bg));
        LayoutParams tvRedPointLayoutParams = new LayoutParams(redPointSize, redPointSize);
        tvRedPointLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        tvRedPointLayoutParams.rightMargin = (int) this.getResources().getDimension(R.dimen.public_form_sub_text_margin_right);

        tvRedPoint.setLayoutParams(tvRedPointLayoutParams);
        contentLayout.addView(tvRedPoint);
        //自定义
        if (rightLayout != 0) {
            inflate(context, rightLayout, contentLayout);
        }
        //ivRight
        if (rightSrc != 0) {
            rightIconView = new ImageView(context);
            rightIconView.setImageDrawable(supportNight ? SkinManager.getInstance().getDrawable(rightSrc): this.getResources().getDrawable(rightSrc));
            rightIconView.setId(R.id.public_fm_iv_right);
            rightIconView.setScaleType(scaleType);
            LayoutParams ivRightLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ivRightLayoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            rightIconView.setLayoutParams(ivRightLayoutParams);
            contentLayout.addView(rightIconView);
        } else {
            // Without a right icon the dot becomes GONE and takes no space; with an icon it stays
            // INVISIBLE and keeps its slot.
            tvRedPoint.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tvRedPoint, View.GONE);
        }
    }
    /**
     * Runs refreshSkin on every attach, so the view picks up the current skin and any ids stored
     * by setters since the last refresh.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        refreshSkin();
    }

    public void refreshSkin(){

        // Only one of the two is applied: a special background color if one was given, otherwise
        // the default form background drawable.
        if(specialBgColor != 0){
            this.setBackgroundColor(supportNight ? SkinManager.getInstance().getColor(specialBgColor) : this.getResources().getColor(specialBgColor));
        }else{
            this.setBackgroundDrawable(supportNight ? SkinManager.getInstance().getDrawable(R.drawable.public_form_bg) : this.getResources().getDrawable(R.drawable.public_form_bg));
        }

        // The left text and right icon exist only when their attributes were set, hence the null
        // checks.
        if(leftTextView != null){
            leftTextView.setTextColor(supportNight ? SkinManager.getInstance().getColor(leftTextColor):this.getResources().getColor(leftTextColor));
        }

        // Only the bottom line is recolored here; the top line keeps the color set in addLine.
        if(lineView != null){
            lineView.setBackgroundColor(supportNight ? SkinManager.getInstance().getColor(R.color.public_form_line_color):this.getResources().getColor(R.color.public_form_line_color));
        }

        if(rightTextView != null){
            rightTextView.setTextColor(supportNight ? SkinManager.getInstance().getColor(rightTextColor):this.getResources().getColor(rightTextColor));
        }

        // Reloads the icon from rightSrc, which is how a value stored by setIrDrawable reaches the
        // screen; if no icon was created during construction, nothing changes.
        if(rightIconView != null && rightSrc != 0){
            rightIconView.setImageDrawable(supportNight ? SkinManager.getInstance().getDrawable(rightSrc):this.getResources().getDrawable(rightSrc));
        }

    }

    /**
     * 设置右侧文字颜色
     */
    public void setTrSpecialColor(int color){
        // Only stores the id; the new color appears at the next refreshSkin.
        this.rightTextColor = color;
    }

    /**
     * 设置左侧文字颜色
     */
    public void setTlSpecialColor(int color){
        // Applies immediately, and later refreshes reuse the stored id.
        this.leftTextColor = color;
        if(leftTextView != null){
            leftTextView.setTextColor(supportNight ? SkinManager.getInstance().getColor(leftTextColor):this.getResources().getColor(leftTextColor));
        }
    }

    /**
     * Only stores the resource id; refreshSkin applies it to an existing right icon.
     */
    public void setIrDrawable(int rightSrc){
        this.rightSrc = rightSrc;
    }
}
