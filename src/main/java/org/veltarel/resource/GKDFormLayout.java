/*
 * Builds a single form row from XML attributes: form_head_style picks one head builder, which lays
 * out the left-hand icon and text views. When form_end_style is set, that builder first adds the
 * right-hand control through addEndViewByStyle and then anchors its text START_OF the returned id.
 * Children get fixed resource ids, and the public setters find them again by scanning direct
 * children, doing nothing when the chosen styles did not create that child. While attached to a
 * window the row is registered with SkinManager, and onThemeUpdate recolors the text views it can
 * reach by field or by id. A row created with only a Context reads no attributes and gets no
 * children.
 */
package org.veltarel.resource;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import cn.feng.skin.manager.listener.ISkinUpdate;
import cn.feng.skin.manager.loader.SkinManager;

import com.example.common.R;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 类描述：通用版表单条目
 * 外部可以使用 GKDFormStyle
 */

public class GKDFormLayout extends RelativeLayout implements ISkinUpdate {

    /**
     * Values of form_head_style, each selecting one builder in addHeadByStyle; the -1 default
     * matches none of them, so the row then gets no children at all.
     */
    private static final int HEAD_STYLE_TEXT = 0;   //文本
    private static final int HEAD_STYLE_ICON = 1;   //带icon（png/jpg）
    private static final int HEAD_STYLE_TEXT_NOLINE = 2;   //文本两行
    private static final int HEAD_STYLE_TEXT_TOP20 = 3;   //文本第一行到顶部20dp
    private static final int HEAD_STYLE_ICON_TEXT = 4;   //带icon右面两行文字

    /**
     * Values of form_end_style, resolved in addEndViewByStyle; callers skip the end view for -1,
     * and any other value not listed here falls back to the radio button.
     */
    private static final int END_STYLE_RADIOBUTTON = 0;  //单选按钮
    private static final int END_STYLE_SWITCH = 1;       //开关按钮
    private static final int END_STYLE_TEXT = 2;         //文本
    private static final int END_STYLE_SUBTEXT_ARROW = 3;      //数值加箭头
    private static final int END_STYLE_SUBTEXT = 4;      //数值

    /** 头像到布局左边的距离 */
    private int headMarginLeft = 16;

    //便于换肤时修改文字颜色
    private TextView headMainText;
    /**
     * headMainText is filled only by head style 0 and headMainTextWithIcon only by style 1; both
     * views get the tv_gkd_form_head_main_text id, so the id-based setters reach whichever one
     * exists.
     */
    private TextView headMainTextWithIcon;
    /**
     * Assigned only by addEndSubTextWithRedDot (end style 3); addEndSubText builds a local view
     * with the same id, which onThemeUpdate reaches through findViewById instead.
     */
    private TextView endSubText;
    /**
     * Set together with endSubText for end style 3, so onThemeUpdate can recolor the arrow glyph.
     */
    private TextView endArrowText;


    /**
     * Without attributes no builder runs, so every setter below finds no matching child and
     * returns without effect.
     */
    public GKDFormLayout(Context context) {
        super(context);
    }


    public GKDFormLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // applyStyleAttributes creates all child views while the TypedArray is still open, and
        // every builder reads its own attributes from it, so recycle must come after that call.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GKDFormStyle);
        applyStyleAttributes(typedArray);
        typedArray.recycle();
    }


    public GKDFormLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Same attribute path as the two-argument constructor; defStyleAttr goes only to the
        // superclass and is not passed when reading GKDFormStyle.
        TypedArray inner_ta = context.obtainStyledAttributes(attrs, R.styleable.GKDFormStyle);
        applyStyleAttributes(inner_ta);
        inner_ta.recycle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with the detach in onDetachedFromWindow, so it lasts only while
        // the row is in a window.
        SkinManager.getInstance().attach(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SkinManager.getInstance().detach(this);
    }


    private void applyStyleAttributes(TypedArray typedArray) {
        // Both styles default to -1 when the attribute is absent.
        int headStyle = typedArray.getInt(R.styleable.GKDFormStyle_form_head_style, -1);
        int endStyle = typedArray.getInt(R.styleable.GKDFormStyle_form_end_style, -1);
        // headMarginLeft starts as 16 in dp and is replaced here by pixels: the XML dimension if
        // one is given, otherwise 16dp through dpToPx (at density 1.5, 16 * 1.5 + 0.5 = 24.5,
        // truncated to 24px). Only the icon head style reads it.
        headMarginLeft = typedArray.getDimensionPixelSize(R.styleable.GKDFormStyle_head_margin_left, dpToPx(headMarginLeft));
        // The end style is handed down rather than applied here because only the head builders add
        // the end view, and they need its id for their START_OF rules.
        addHeadByStyle(headStyle,endStyle,typedArray);
    }

    private void addHeadByStyle(int headStyle,int endStyle ,TypedArray tArray){
        // At most one head builder runs; an unlisted headStyle, including the -1 default, adds
        // nothing and so also skips the end view.
        switch (headStyle) {
            case HEAD_STYLE_TEXT:  //文本
                addHeadMainText(endStyle ,tArray);
                break;
            case HEAD_STYLE_ICON: //带icon（png/jpg）
                addHeadImageWithText(endStyle ,tArray);
                break;
            case HEAD_STYLE_TEXT_NOLINE: //文本两行
                addHeadMainAndSubText(endStyle ,tArray);
                break;
            case HEAD_STYLE_TEXT_TOP20:   //文本第一行到顶部20dp
                addHeadMainAndSmallSubText(endStyle,tArray);
                break;
            case HEAD_STYLE_ICON_TEXT:     //带icon右面两行文字
                addHeadImageWithTimeText(endStyle,tArray);
                break;
        }
    }


    /**
     * Recolors text from the current skin. The cached fields cover the views made by head styles 0
     * and 1 and end style 3, and the two findViewById lookups also reach head main text and end
     * sub text created by the other builders, which share those ids but are kept only in locals.
     * Head sub text, time text and end main text are not touched here.
     */
    @Override
    public void onThemeUpdate() {
        if (headMainText != null) headMainText.setTextColor(getSkinColor(R.color.sk_main_text));
        if (headMainTextWithIcon != null)  headMainTextWithIcon.setTextColor(getSkinColor(R.color.sk_main_text));
        if (endSubText != null)  endSubText.setTextColor(getSkinColor(R.color.sk_main_sub_text));
        if(endArrowText!=null) endArrowText.setTextColor(getSkinColor(R.color.sk_main_sub_text));
        // findViewById searches this view and its whole subtree and returns the first match, or
        // null when the chosen styles created no such view.
        if (findViewById(R.id.tv_gkd_form_head_main_text) != null)
            ((TextView) findViewById(R.id.tv_gkd_form_head_main_text)).setTextColor(getSkinColor(R.color.sk_main_text));
        if (findViewById(R.id.tv_gkd_form_end_sub_text) != null)
            ((TextView) findViewById(R.id.tv_gkd_form_end_sub_text)).setTextColor(getSkinColor(R.color.sk_main_sub_text));
    }

    /**
     * 仅含单行文字
     */
    private void addHeadMainText(int endStyle, TypedArray ty) {

        // Head style 0: one line, ellipsized at the end, vertically centered at the parent start
        // with 16dp side margins.
        headMainText = new TextView(getContext());
        headMainText.setId(R.id.tv_gkd_form_head_main_text);
        // getDimension already returns pixels, so the size is given in COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        headMainText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.public_main_text));
        headMainText.setTextColor(getSkinColor(R.color.sk_main_text));
        headMainText.setText(getHeadMainText(ty));
        headMainText.setLines(1);
        headMainText.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams headLayoutParams =
                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        headLayoutParams.setMargins(dpToPx(16), 0, dpToPx(16), 0);
        headLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        headLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // START_OF makes the title end before the end view, so a long title is ellipsized instead
        // of running under the control; without an end view it is bounded only by the parent.
        if (endStyle != -1) {
            //尾视图才再对其进行调整
            headLayoutParams.addRule(RelativeLayout.START_OF, addEndViewByStyle(endStyle, ty));
        }
        // The end view was already added inside addEndViewByStyle; RelativeLayout resolves rules
        // by id and dependency, so the insertion order does not affect the layout.
        addView(headMainText, headLayoutParams);
    }

    /**
     * 获取皮肤的颜色
     */
    private int getSkinColor(int colorId) {
        // Colors come from SkinManager rather than getResources, so they follow whichever skin is
        // active at the moment of the call.
        return SkinManager.getInstance().getColor(colorId);
    }

    /**
     * 带icon 单行文字
     */
    private void addHeadImageWithText(int endStyle, TypedArray ty) {

        // Head style 1: a 20dp-square icon at the parent start, with the single-line text placed
        // END_OF it.
        ImageView iconImageView = new ImageView(getContext());
        iconImageView.setId(R.id.iv_gkd_form_head_image);
        Drawable headDrawable = getHeadImageDrawable(ty);
        iconImageView.setImageDrawable(headDrawable);
        LayoutParams imageParams =
                new LayoutParams(dpToPx(20), dpToPx(20));
        imageParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        imageParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // headMarginLeft is already in pixels, unlike the other margins, which go through dpToPx.
        imageParams.setMargins(headMarginLeft, dpToPx(14), dpToPx(12), dpToPx(14));
        addView(iconImageView, imageParams);

        headMainTextWithIcon = new TextView(getContext());
        // Same id as the style 0 text, so setHeadMainText and setHeadMainTextColor work for either
        // style.
        headMainTextWithIcon.setId(R.id.tv_gkd_form_head_main_text);
        headMainTextWithIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.public_main_text));
        headMainTextWithIcon.setTextColor(getSkinColor(R.color.sk_main_text));
        headMainTextWithIcon.setLines(1);
        headMainTextWithIcon.setEllipsize(TextUtils.TruncateAt.END);
        headMainTextWithIcon.setText(getHeadMainText(ty));
        LayoutParams headLayoutParams =
                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // No start margin here, because the icon's 12dp end margin already gives the gap between
        // icon and text.
        headLayoutParams.setMargins(0, dpToPx(16), dpToPx(16), dpToPx(16));
        headLayoutParams.addRule(RelativeLayout.END_OF, iconImageView.getId());
        if (endStyle != -1) {
            //尾视图才再对其进行调整
            headLayoutParams.addRule(RelativeLayout.START_OF,
                    addEndViewByStyle(endStyle, ty));
        }

        addView(headMainTextWithIcon, headLayoutParams);
    }

    /**
     * 带两行文字（主至小）
     */
    private void addHeadMainAndSubText(int endStyle, TypedArray ty) {

        // Head style 2: two stacked single-line texts, the sub text BELOW the main one, padded by
        // 12dp above the first line and 12dp below the second.
        TextView headMainTextView = new TextView(getContext());
        headMainTextView.setId(R.id.tv_gkd_form_head_main_text);
        headMainTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.public_main_text));
        // The color is read from resources, not through getSkinColor; onThemeUpdate later recolors
        // this view through its id.
        headMainTextView.setTextColor(getResources().getColor(R.color.sk_main_text));
        headMainTextView.setLines(1);
        headMainTextView.setEllipsize(TextUtils.TruncateAt.END);
        headMainTextView.setText(getHeadMainText(ty));
        LayoutParams headLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        headLayoutParams.setMargins(dpToPx(16), dpToPx(12), dpToPx(16), 0);

        TextView headSubTextView = new TextView(getContext());
        headSubTextView.setId(R.id.tv_gkd_form_head_sub_text);
        headSubTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.public_sub_text));
        headSubTextView.setTextColor(getResources().getColor(R.color.sk_main_sub_text));
        headSubTextView.setLines(1);
        headSubTextView.setEllipsize(TextUtils.TruncateAt.END);
        headSubTextView.setText(getHeadSubText(ty));
        LayoutParams subLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        subLayoutParams.addRule(RelativeLayout.BELOW, headMainTextView.getId());
        subLayoutParams.setMargins(dpToPx(16), 0, dpToPx(16), dpToPx(12));

        // The end view is created once and its id is reused, so both lines get START_OF on the
        // same view and are both cut before it.
        if (endStyle != -1) {
            int endViewId = addEndViewByStyle(endStyle, ty);
            headLayoutParams.addRule(RelativeLayout.START_OF, endViewId);
            subLayoutParams.addRule(RelativeLayout.START_OF, endViewId);
        }
        addView(headMainTextView, headLayoutParams);
        addView(headSubTextView, subLayoutParams);
    }

    /**
     * 带两行文字（主至小），第一行到顶部20dp
     */
    private void addHeadMainAndSmallSubText(int endStyle, TypedArray ty) {

        // Head style 3: the same structure as style 2, but with 20dp outer padding, a 4dp gap
        // between the lines and the smaller public_main_inferior_text size for the sub text.
        TextView headMainTextView = new TextView(getContext());
        headMainTextView.setId(R.id.tv_gkd_form_head_main_text);
        headMainTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.public_main_text));
        headMainTextView.setTextColor(getResources().getColor(R.color.sk_main_text));
        headMainTextView.setLines(1);
        headMainTextView.setEllipsize(TextUtils.TruncateAt.END);
        headMainTextView.setText(getHeadMainText(ty));
        LayoutParams headLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        headLayoutParams.setMargins(dpToPx(16), dpToPx(20), dpToPx(16), dpToPx(4));

        TextView headSubTextView = new TextView(getContext());
        headSubTextView.setId(R.id.tv_gkd_form_head_sub_text);
        headSubTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.public_main_inferior_text));
        headSubTextView.setTextColor(getResources().getColor(R.color.sk_main_sub_text));
        headSubTextView.setLines(1);
        headSubTextView.setEllipsize(TextUtils.TruncateAt.END);
        headSubTextView.setText(getHeadSubText(ty));
        LayoutParams subLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        subLayoutParams.addRule(RelativeLayout.BELOW, headMainTextView.getId());
        subLayoutParams.setMargins(dpToPx(16), 0, dpToPx(16), dpToPx(20));

        if (endStyle != -1) {
            int endViewId = addEndViewByStyle(endStyle, ty);
            headLayoutParams.addRule(RelativeLayout.START_OF, endViewId);
            subLayoutParams.addRule(RelativeLayout.START_OF, endViewId);
        }
        addView(headMainTextView, headLayoutParams);
        addView(headSubTextView, subLayoutParams);
    }

    /**
     * 带icon 两行文字（主至小 ）
     */
    private void addHeadImageWithTimeText(int endStyle, TypedArray ty) {

        // Head style 4: a 44dp icon at the start, a main line and a time text on the top row, and
        // a sub text below the main line, all END_OF the icon.
        ImageView headImageView = new ImageView(getContext());
        headImageView.setId(R.id.iv_gkd_form_head_image);
        Drawable headDrawable = getHeadImageDrawable(ty);
        headImageView.setImageDrawable(headDrawable);
        LayoutParams headImageParams = new LayoutParams(dpToPx(44), dpToPx(44));
        headImageParams.setMargins(dpToPx(16), 0, dpToPx(12), dpToPx(16));
        headImageParams.addRule(RelativeLayout.CENTER_VERTICAL);
        headImageParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        addView(headImageView, headImageParams);

        //头部文字
        TextView headMainTextView = new TextView(getContext());
        headMainTextView.setId(R.id.tv_gkd_form_head_main_text);
        headMainTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.public_main_text));
        headMainTextView.setTextColor(getSkinColor(R.color.sk_main_text));
        headMainTextView.setLines(1);
        headMainTextView.setEllipsize(TextUtils.TruncateAt.END);
        headMainTextView.setText(getHeadMainText(ty));
        LayoutParams headLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        headLayoutParams.setMargins(0, dpToPx(20), dpToPx(20), dpToPx(4));
        // Aligning END_OF the icon with no start margin relies on the icon's 12dp end margin for
        // spacing.
        headLayoutParams.addRule(RelativeLayout.END_OF, headImageView.getId());

        //右侧时间
        TextView headTimeTextView = new TextView(getContext());
        headTimeTextView.setId(R.id.tv_gkd_form_head_time_text);
        headTimeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.public_sub_text));
        headTimeTextView.setTextColor(getResources().getColor(R.color.sk_main_sub_text));
        headTimeTextView.setText(getHeadTimeText(ty));
        LayoutParams headTimeLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        headTimeLayoutParams.setMargins(0, dpToPx(20), dpToPx(16), 0);
        // The main line is bounded by the time text rather than by the end view; the time text is
        // in turn bounded by the end view or the parent end, so a long title is ellipsized before
        // the time.
        headLayoutParams.addRule(RelativeLayout.START_OF, headTimeTextView.getId());
        addView(headMainTextView, headLayoutParams);

        //下层文字
        TextView headSubTextView = new TextView(getContext());
        headSubTextView.setId(R.id.tv_gkd_form_head_sub_text);
        headSubTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.public_sub_text));
        headSubTextView.setTextColor(getResources().getColor(R.color.sk_main_sub_text));
        headSubTextView.setLines(1);
        headSubTextView.setEllipsize(TextUtils.TruncateAt.END);
        headSubTextView.setText(getHeadSubText(ty));
        LayoutParams subLayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        subLayoutParams.setMargins(0, 0, dpToPx(20), dpToPx(20));
        subLayoutParams.addRule(RelativeLayout.END_OF, headImageView.getId());
        // BELOW the main line and END_OF the icon, so the sub text starts at the same x as the
        // main line.
        subLayoutParams.addRule(RelativeLayout.BELOW, headMainTextView.getId());
        // With an end view, the time text and the sub text both stop before it; without one, the
        // time text is pinned to the parent end and the sub text is bounded only by the parent.
        if (endStyle != -1) {
            int endViewId = addEndViewByStyle(endStyle, ty);
            subLayoutParams.addRule(RelativeLayout.START_OF, endViewId);
            headTimeLayoutParams.addRule(RelativeLayout.START_OF, endViewId);
        } else {
            //无尾视图时时间靠右
            headTimeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        }
        // The time text is added after the main line that refers to it; the START_OF id still
        // resolves because RelativeLayout sorts children by their rules.
        addView(headTimeTextView, headTimeLayoutParams);
        addView(headSubTextView, subLayoutParams);
    }

    /**
     * 增加右边的视图
     *
     * @return 右边视图的id
     */
    private int addEndViewByStyle(int endStyle, TypedArray ty) {

        // Each end builder adds its views and returns the id the head text should stop before; 0
        // and any value not listed, such as 7, produce the radio button.
        switch (endStyle) {
            case END_STYLE_RADIOBUTTON: //单选按钮
                return addEndRadioButton(ty);
            case END_STYLE_SWITCH: //开关按钮
                return addEndSwitch(ty);
            case END_STYLE_TEXT: //文本
                return addEndMainText(ty);
            case END_STYLE_SUBTEXT_ARROW: //数值加箭头
                return addEndSubTextWithRedDot(ty);
            case END_STYLE_SUBTEXT: //数值
                return addEndSubText(ty);
            default:
                return addEndRadioButton(ty);
        }
    }

    /**
     * 增加右视图(单选)
     */
    private int addEndRadioButton(TypedArray ty) {
        // GkdRadioButton shows its state as icon-font text instead of a button drawable, so the
        // text size of 24dip sets the size of the glyph.
        GkdRadioButton radioButton = new GkdRadioButton(getContext());
        radioButton.setId(R.id.rbtn_gkd_form_end);
        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,24);
        LayoutParams endLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        endLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        endLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        endLayoutParams.setMargins(0, 0, dpToPx(13), 0);
        addView(radioButton, endLayoutParams);
        return radioButton.getId();
    }

    /**
     * 增加右视图（开关）
     */
    private int addEndSwitch(TypedArray ty) {
        Switch aSwitch = new Switch(getContext());
        aSwitch.setId(R.id.sw_gkd_form_end);
        // Labels are turned off, and the thumb and track come from the gkd selector drawables.
        aSwitch.setShowText(false);
        aSwitch.setThumbDrawable(getResources().getDrawable(R.drawable.gkd_thumb_selector_s));
        aSwitch.setTrackDrawable(getResources().getDrawable(R.drawable.gkd_track_selector_s));
        LayoutParams endLayoutParams =
                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        endLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        endLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        endLayoutParams.setMargins(0, 0, dpToPx(16), 0);

        addView(aSwitch, endLayoutParams);
        return aSwitch.getId();
    }

    /**
     * 增加右视图（主）
     */
    private int addEndMainText(TypedArray ty) {

        // End style 2: the color is read from resources and the view is held in no field, so
        // onThemeUpdate does not recolor it; setEndMainText reaches it by id.
        TextView endMainTextView = new TextView(getContext());
        endMainTextView.setId(R.id.tv_gkd_form_end_main_text);
        endMainTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.public_main_text));
        endMainTextView.setTextColor(getResources().getColor(R.color.sk_main_text));
        endMainTextView.setText(getEndMainText(ty));
        LayoutParams endMainLayoutParams =
                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        endMainLayoutParams.setMargins(0, 0, dpToPx(16), 0);
        endMainLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        endMainLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

        addView(endMainTextView, endMainLayoutParams);
        return endMainTextView.getId();
    }

    /**
     * 增加右视图（副文字、红点和箭头）
     */
    private int addEndSubTextWithRedDot(TypedArray ty) {

        // End style 3 lays out three children from the end: the arrow glyph at the parent end, the
        // 6dp red dot START_OF the arrow, and the value text START_OF the dot. The returned id is
        // that of the value text, so the head text stops before the value, not before the arrow.
        endSubText = new TextView(getContext());
        endSubText.setId(R.id.tv_gkd_form_end_sub_text);
        endSubText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.public_main_inferior_text));
        endSubText.setTextColor(getSkinColor(R.color.sk_main_sub_text));
        endSubText.setText(getEndSubText(ty));

        LayoutParams endSubLayoutParams =
                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        TextView endArrowTextView = new TextView(getContext());
        endArrowText=endArrowTextView;
        endArrowTextView.setId(R.id.tv_gkd_form_end_arrow);
        endArrowTextView.setTextColor(getSkinColor(R.color.sk_light_text_color));
        // dpToPx already yields pixels, so the unit is PX; 20dp at density 1.5 gives 20 * 1.5 +
        // 0.5 = 30.5, truncated to 30px.
        endArrowTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(20));
        // In the layout editor isInEditMode is true, so the asset font is not loaded there and the
        // default typeface stays.
        if ((!this.isInEditMode()))
            endArrowTextView.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
                    "welnolin_overall.ttf"));
        // The arrow is the glyph in the ic_more_form string, drawn in the asset font set above.
        endArrowTextView.setText(getResources().getString(R.string.ic_more_form));
        LayoutParams arrowParams =
                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        arrowParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        arrowParams.addRule(RelativeLayout.CENTER_VERTICAL);
        arrowParams.setMargins(0, 0, dpToPx(8), 0);

        View redPoint = new View(getContext());
        redPoint.setId(R.id.v_gkd_form_red_point);
        redPoint.setBackgroundResource(R.drawable.gkd_form_red_point);
        LayoutParams redPointLayoutParams =
                new LayoutParams(dpToPx(6), dpToPx(6));
        redPointLayoutParams.addRule(RelativeLayout.START_OF, endArrowTextView.getId());
        redPointLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        redPointLayoutParams.setMargins(dpToPx(8), 0, 0, 0);
        addView(redPoint, redPointLayoutParams);

        // The dot is GONE unless end_show_red_dot is true; every visibility change is also passed
        // to VdsAgent with the same value.
        if(ty.getBoolean(R.styleable.GKDFormStyle_end_show_red_dot,false)){
            redPoint.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(redPoint, VISIBLE);
        }else{
            redPoint.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(redPoint, GONE);
        }
        endSubLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // When the dot is GONE, RelativeLayout follows the dot's own START_OF rule, so the value
        // text then sits directly before the arrow.
        endSubLayoutParams.addRule(RelativeLayout.START_OF, redPoint.getId());
        addView(endSubText, endSubLayoutParams);
        addView(endArrowTextView, arrowParams);
        return endSubText.getId();
    }


        /**
         * 增加右视图（副文字）
         */
        private int addEndSubText(TypedArray ty) {

            // End style 4: this local shadows the endSubText field, which stays null for this
            // style, and onThemeUpdate recolors the view through findViewById by its id.
            TextView endSubText = new TextView(getContext());
            endSubText.setId(R.id.tv_gkd_form_end_sub_text);
            endSubText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.public_main_inferior_text));
            endSubText.setTextColor(getSkinColor(R.color.sk_main_sub_text));
            endSubText.setText(getEndSubText(ty));

            LayoutParams endSubLayoutParams =
                    new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            endSubLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            endSubLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            endSubLayoutParams.setMargins(0, 0, dpToPx(16), 0);

            addView(endSubText, endSubLayoutParams);
            return endSubText.getId();
        }

        /**
         * 头部icon
         */
        private Drawable getHeadImageDrawable (TypedArray ty){
            // TypedArray.getDrawable returns null when head_image is not set, which leaves the
            // ImageView empty.
            return ty.getDrawable(R.styleable.GKDFormStyle_head_image);
        }


        /**
         * 头部主文字
         */
        private String getHeadMainText (TypedArray ty){
            String headMainText = ty.getString(R.styleable.GKDFormStyle_head_main_text);
            // getString returns null for an absent attribute; it is mapped to an empty string so
            // the TextView shows nothing, and the getters below follow the same pattern.
            return null == headMainText ? "" : headMainText;
        }


        /**
         * 头部小文字
         */
        private String getHeadSubText (TypedArray ty){
            String headSubText = ty.getString(R.styleable.GKDFormStyle_head_sub_text);
            return null == headSubText ? "" : headSubText;
        }

        /**
         * 头部时间文字
         */
        private String getHeadTimeText (TypedArray ty){
            // Read only by head style 4, for the time text on its top row.
            String headTimeText = ty.getString(R.styleable.GKDFormStyle_head_sub_time_text);
            return null == headTimeText ? "" : headTimeText;
        }

        /**
         * 尾部的主文字
         */
        private String getEndMainText (TypedArray ty){
            String endMainText = ty.getString(R.styleable.GKDFormStyle_end_main_text);
            return null == endMainText ? "" : endMainText;
        }

        /**
         * 尾部的副文字
         */
        private String getEndSubText (TypedArray ty){
            String endSubText = ty.getString(R.styleable.GKDFormStyle_end_sub_text);
            return null == endSubText ? "" : endSubText;
        }

        /**
         * 设置头部图标
         *
         * @param drawable drawable对象
         */
        public void setHeadImg (Drawable drawable){
            // Only head styles 1 and 4 create the iv_gkd_form_head_image child; for other styles
            // this call does nothing.
            setImageById(R.id.iv_gkd_form_head_image, drawable);
        }

        /**
         * 设置头部主文本
         *
         * @param headMainString String对象
         */
        public void setHeadMainText (String headMainString){
            // Each head style gives its main text this id, so this works for any style that was
            // set and does nothing when no head style was given.
            setTextById(R.id.tv_gkd_form_head_main_text, headMainString);
        }

        /**
         * 设置头部主文字颜色
         *
         * @param color 颜色值
         */
        public void setHeadMainTextColor ( @ColorInt int color){
            this.setTextColorById(R.id.tv_gkd_form_head_main_text, color);
        }

        /**
         * 设置头部副文本
         *
         * @param headSubString String对象
         */
        public void setHeadSubText (String headSubString){
            // Head sub text exists only for head styles 2, 3 and 4.
            this.setTextById(R.id.tv_gkd_form_head_sub_text, headSubString);
        }

        /**
         * 设置尾部主文本
         *
         * @param endMainString String对象
         */
        public void setEndMainText (String endMainString){
            // Only end style 2 creates the end main text.
            setTextById(R.id.tv_gkd_form_end_main_text, endMainString);
        }

        /**
         * 设置尾部副文本
         *
         * @param endString String对象
         */
        public void setEndSubText (String endString){
            // End styles 3 and 4 both create a child with this id.
            setTextById(R.id.tv_gkd_form_end_sub_text, endString);
        }

        /**
         * 设置尾部副文本
         *
         * @param span SpannableString对象
         */
        public void setEndSubTextSpan (SpannableString span){
            // Same target view as setEndSubText, but a SpannableString lets parts of the value
            // carry their own styling.
            setSpannableTextById(R.id.tv_gkd_form_end_sub_text, span);
        }

        public void setEndSubTextColor ( @ColorInt int color){
            // onThemeUpdate sets this view's color again, so a color given here lasts only until
            // the next skin update.
            setTextColorById(R.id.tv_gkd_form_end_sub_text, color);
        }

        /**
         * 是否显示红点
         *
         * @param visibleType 显示状态 参考{@link View#VISIBLE}
         */
        public void setEndRedDotStatus ( int visibleType){
            // Only end style 3 adds the red dot. visibleType is expected to be View.VISIBLE,
            // INVISIBLE or GONE, and the same value is reported to VdsAgent.
            View redDot = findChildById(R.id.v_gkd_form_red_point);
            if (redDot != null) {
                redDot.setVisibility(visibleType);
                VdsAgent.onSetViewVisibility(redDot, visibleType);
            }
        }

        /**
         * 通过id设置子元素为图片
         *
         * @param id   子元素ID
         * @param path 图片
         */
        private void setImageById ( int id, Drawable path){
            // The generic result is cast to ImageView at this assignment, so an id that belongs to
            // another view type would throw ClassCastException here.
            ImageView img = findChildById(id);
            if (img != null) {
                img.setImageDrawable(path);
            }
        }

        /**
         * 通过id设置子元素为文字
         *
         * @param id   子元素ID
         * @param text 文字
         */
        private void setTextById ( int id, String text){
            TextView textView = findTextViewById(id);
            if (textView != null) {
                textView.setText(text);
            }
        }

        /**
         * 通过id对子元素设置文字
         *
         * @param id       子元素ID
         * @param cstrText SpannableString对象
         */
        private void setSpannableTextById ( int id, SpannableString cstrText){
            TextView textView = findTextViewById(id);
            if (textView != null) {
                textView.setText(cstrText);
            }
        }

        /**
         * 通过id设置子元素文字的颜色
         *
         * @param id    子元素ID
         * @param color 颜色值
         */
        private void setTextColorById ( int id, @ColorInt int color){
            TextView textView = findTextViewById(id);
            if (textView != null) {
                textView.setTextColor(color);
            }
        }

        /**
         * 根据id获取子元素
         *
         * @param id 子元素ID
         * @return 返回子元素对象
         */
        private TextView findTextViewById ( int id){
            // The type parameter of findChildById is inferred as TextView from the return type.
            return findChildById(id);
        }

        /**
         * 根据id获取子元素
         *
         * @param id 子元素ID
         * @return 返回子元素对象
         */
        private <T extends View > T findChildById ( int id){
            // Scans only direct children, in insertion order, and returns the first whose id
            // matches, or null; unlike findViewById it does not look inside nested children.
            for (int i = 0, addCout = getChildCount(); i < addCout; i++) {
                View view = getChildAt(i);
                if (id == view.getId()) {
                    return (T) view;
                }
            }
            return null;
        }

        /**
         * dp到像素的转换
         *
         * @param dp 传入dp数值
         * @return 返回像素值
         */
        private int dpToPx ( float dp){
            // Rounds to the nearest pixel by adding 0.5 before truncating: 13dp at density 1.5 is
            // 19.5, plus 0.5 gives 20px.
            return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
        }

        /**
         * Returns null unless head style 1 or 4 added the icon.
         */
        public ImageView getHeadImageView () {
            return (ImageView) findChildById(R.id.iv_gkd_form_head_image);
        }
    }
