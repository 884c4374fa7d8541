/*
 * A compound input row: an edit text with an icon-font text view on its right, inflated from
 * common_layout_edit_icon and configured from XML attributes. The constructor applies the
 * attributes first, then attaches a text watcher and a focus listener. These show the icon only
 * when the trimmed text is non-empty, optionally only while focused, and switch fake bold on the
 * paint. Tapping the icon calls a supplied click listener, or else clears the text. The view is
 * also its own InputFilter, so setInputRegex can reject edits whose resulting text does not fully
 * match a pattern.
 */
package com.veltarel.sign.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veltarel.sign.R;

import java.util.regex.Pattern;

import org.veltarel.finance.view.CommonIconFontTextView;

/**
 * 自定义封装的 输入框 带右边ICON的输入框
 */
public class CommonRightIconEditView extends LinearLayout implements InputFilter {
    private AppCompatEditText inputEdit;
    private CommonIconFontTextView rightIconFont;
    private TextWatcherAdapter textChangeListener;
    private View.OnClickListener rightIconClickListener;
    /**
     * Read from XML; either this or autoHintRightIcon turns on the text-driven icon toggling.
     */
    private boolean rightIconVisible;
    private boolean autoHintRightIcon;//输入值不为空时，是否显示右侧icon，默认自动显示
    private boolean hintOnNoFocus;//无焦点时候，是否显示，默认自动显示
    private boolean boldOnFill;//输入值不为空时字体是否加粗，默认自动加粗
    /**
     * Tracks what this class last set on the paint, so afterTextChanged calls setFakeBoldText only
     * when the text changes between empty and non-empty.
     */
    private boolean boldApplied = false;
    /**
     * Null until setInputRegex runs; while it is null, filter passes every edit through.
     */
    private Pattern inputPattern;
    public boolean disableDefaultClick = false;//禁用默认的 右边icon的点击事件，默认打开

    public CommonRightIconEditView(Context context) {
        this(context, null);
    }

    public CommonRightIconEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonRightIconEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation comes first because applyAttributes looks up edit_input and right_icon_font by
        // id; listeners are attached last, after the views and flags exist.
        LayoutInflater.from(context).inflate(R.layout.common_layout_edit_icon, this);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonRightIconEditView);
        applyAttributes(a);
        // The TypedArray is recycled right after use and must not be read afterwards.
        a.recycle();
        initListeners();
    }

    /**
     * 初始化事件
     */
    private void initListeners() {
        //添加焦点变化监听器
        inputEdit.setOnFocusChangeListener((v, hasFocus) -> onFocusChanged(v, hasFocus));
        // 设置输入内容变化的监听器
        inputEdit.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // With either flag set, the icon follows the text: typing "a" shows it, and
                // deleting back to "" or to only spaces hides it, since isInputEmpty trims.
                if (rightIconVisible || autoHintRightIcon) {
                    //当输入框非空时才显示右侧的ICON
                    if (isInputEmpty()) {
                        setRightIconVisible(false);
                    } else {
                        setRightIconVisible(true);
                    }
                }
                //当输入框非空时字体加粗
                if (boldOnFill) {
                    // Bold set from the inputTextBlob attribute is not recorded in boldApplied, so
                    // it stays until text is typed and then cleared.
                    if (isInputEmpty()) {
                        //防止多次设置不必要的加粗
                        if (boldApplied) {
                            boldApplied = false;
                            inputEdit.getPaint().setFakeBoldText(false);
                        }
                    } else {
                        //防止多次设置不必要的加粗
                        if (!boldApplied) {
                            boldApplied = true;
                            inputEdit.getPaint().setFakeBoldText(true);
                        }
                    }
                }

                // The caller's watcher runs after the icon and bold updates, so it sees them
                // already applied.
                if (textChangeListener != null) {
                    textChangeListener.afterTextChanged(s);
                }

            }
        });
        // 设置右边图标的点击监听器
        rightIconFont.setOnClickListener(v -> {
            onRightIconClick(v);
        });
    }

    /**
     * 焦点变化时，判断设置是否显示右边图标
     *
     * @param hasFocus 是否就收到焦点
     */
    private void onFocusChanged(View view, boolean hasFocus) {
        if (rightIconVisible || autoHintRightIcon) {
            // Example: losing focus with text "12" hides the icon, gaining focus with "12" shows
            // it, and gaining focus with empty text keeps it hidden.
            if (hintOnNoFocus) {
                //如果没有焦点，则不显示右侧的图标按钮,如果有焦点，但文本为空也不显示
                setRightIconVisible(!isInputEmpty() && hasFocus);
            }
        }
    }

    /**
     * 右边图标点击事件监听
     * 如果没有设置点击监听器，则清空输入框的文字
     */
    private void onRightIconClick(View v) {
        // Reports the lambda click to VdsAgent before handling it.
        VdsAgent.lambdaOnClick(v);
        if (null != rightIconClickListener) {
            // The listener receives the icon view itself, and the default clearing does not run.
            rightIconClickListener.onClick(rightIconFont);
        } else {
            //清空 视图
            clearInput();
        }
    }

    private void clearInput() {
        // Setting "" fires afterTextChanged, which hides the icon and drops bold when those
        // features are on.
        if (!disableDefaultClick) {
            setInputText("");
        }

    }

    /**
     * att属性
     */
    private void applyAttributes(TypedArray a) {
        // All three default to true when the attribute is absent.
        this.autoHintRightIcon = a.getBoolean(R.styleable.CommonRightIconEditView_autoHintRightIconWhenEmpty, true);
        this.hintOnNoFocus = a.getBoolean(R.styleable.CommonRightIconEditView_autoHintWhenNoneFocus, true);
        this.boldOnFill = a.getBoolean(R.styleable.CommonRightIconEditView_autoHintWhenNoneFocus, true);


        // Both views must be found before any setter below, since each setter writes to them.
        this.inputEdit = (AppCompatEditText) findViewById(R.id.edit_input);
        this.rightIconFont = (CommonIconFontTextView) findViewById(R.id.right_icon_font);

        this.rightIconVisible = a.getBoolean(R.styleable.CommonRightIconEditView_rightIconVisible, false);
        // false gives INVISIBLE rather than GONE, so the icon keeps its space in the row.
        setRightIconVisible(rightIconVisible);

        if (a.hasValue(R.styleable.CommonRightIconEditView_rightIconFontName)) {//字体类型
            String fontName = a.getString(R.styleable.CommonRightIconEditView_rightIconFontName);
            setRightIconTypeFace(fontName);
        }

        if (a.hasValue(R.styleable.CommonRightIconEditView_rightIconText)) {
            String rightIconText = a.getString(R.styleable.CommonRightIconEditView_rightIconText);
            setRightIconText(rightIconText);
        }

        if (a.hasValue(R.styleable.CommonRightIconEditView_inputHint)) {
            String inputHint = a.getString(R.styleable.CommonRightIconEditView_inputHint);
            setInputHint(inputHint);
        }
        //Input输入框 字体 颜色  资源文件
        int inputColorID = a.getResourceId(R.styleable.CommonRightIconEditView_inputColor, -1);
        // -1 marks an absent color resource.
        if (inputColorID != -1) {
            int rgb = ContextCompat.getColor(getContext(), inputColorID);
            setInputColor(rgb);
        }
        // With no hint color given, the text color resource is reused; -1 again means none.
        int inputHintColorID = a.getResourceId(R.styleable.CommonRightIconEditView_inputHintColor, inputColorID);
        if (inputHintColorID != -1) {
            int rgb = ContextCompat.getColor(getContext(), inputHintColorID);
            setInputHintColor(rgb);
        }
        //设置输入类型
        int inputType = a.getInt(R.styleable.CommonRightIconEditView_android_inputType, InputType.TYPE_CLASS_TEXT);
        // Without android:inputType, plain text (TYPE_CLASS_TEXT) is used; maxLines defaults to 1.
        setInputType(inputType);
        //设置最大行数 maxLines
        int maxLines = a.getInt(R.styleable.CommonRightIconEditView_android_maxLines, 1);
        setMaxLines(maxLines);
        //设置输入框字体大小
        int textSize = a.getDimensionPixelSize(R.styleable.CommonRightIconEditView_inputTextSize, dpToPx(15));
        // The default is 15dp converted to pixels, e.g. 45px at density 3 (15 × 3 + 0.5 = 45.5,
        // truncated to 45).
        setInputTextSize(textSize);
        //处理字体加粗的问题
        boolean textBold = a.getBoolean(R.styleable.CommonRightIconEditView_inputTextBlob, false);
        if (textBold) {
            inputEdit.getPaint().setFakeBoldText(true);
        }
        // Makes the field focusable by touch whatever the attributes above set.
        inputEdit.setFocusableInTouchMode(true);

        //右侧为字体时的左右外边距
        int marginLeft = a.getDimensionPixelSize(R.styleable.CommonRightIconEditView_rightIconTextMarginLeft, 0);
        // Margins are in pixels and default to 0.
        setRightIconMarginLeft(marginLeft);
        int marginRight = a.getDimensionPixelSize(R.styleable.CommonRightIconEditView_rightIconTextMarginRight, 0);
        setRightIconMarginRight(marginRight);
        //右侧字体颜色
        int rightIconTextColor = a.getResourceId(R.styleable.CommonRightIconEditView_rightIconTextColor, 0);
        //右侧字体大小
        float rightIconTextSize = a.getDimensionPixelSize(R.styleable.CommonRightIconEditView_rightIconTextSize, 0);
        // 0 means no color resource or size was given, so the icon keeps the layout's values.
        if (rightIconTextColor != 0) {
            setRightIconTextColor(ContextCompat.getColor(getContext(), rightIconTextColor));
        }

        if (rightIconTextSize != 0) {
            setRightIconTextSize(rightIconTextSize);
        }

    }


    private void setRightIconTypeFace(String fontName) {
        // fontName is a path inside the app's assets; Typeface.createFromAsset throws a
        // RuntimeException if the asset is not found.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), fontName);
        rightIconFont.setTypeface(typeface);
    }

    private void setRightIconTextColor(int color) {
        rightIconFont.setTextColor(color);
    }

    private void setRightIconTextSize(float textSize) {
        // The size is in raw pixels, matching getDimensionPixelSize.
        rightIconFont.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    /**
     * 禁用系统默认的点击事件，自己处理
     */
    public void setDisableDefaultClickEvent(boolean disable) {
        this.disableDefaultClick = disable;
    }

    /**
     * 重新设置右侧图标的点击事件监听器
     *
     * @param listener 监听器实例
     */
    public void setRightIconClickListener(View.OnClickListener listener) {
        this.rightIconClickListener = listener;
    }

    /**
     * 设置最多支持的行数
     *
     * @param maxLines 行数
     */
    public void setMaxLines(int maxLines) {
        inputEdit.setMaxLines(maxLines);
    }

    /**
     * 设置右侧图标离右侧外边距px
     *
     * @param marginRight 外边距
     */
    public void setRightIconMarginRight(int marginRight) {
        // The cast assumes the icon's parent is a LinearLayout; the margin is written in place and
        // is used on the next layout pass.
        LinearLayout.LayoutParams lp = (LayoutParams) rightIconFont.getLayoutParams();
        if (null != lp) {
            lp.rightMargin = marginRight;
        }
    }

    /**
     * 设置右侧图标离左侧外边距 px
     *
     * @param marginLeft 外边距
     */
    public void setRightIconMarginLeft(int marginLeft) {
        LinearLayout.LayoutParams lp = (LayoutParams) rightIconFont.getLayoutParams();
        if (null != lp) {
            lp.leftMargin = marginLeft;
        }
    }

    /**
     * 设置输入框字体大小
     */
    public void setInputTextSize(int textSize) {
        // Uses pixels, not sp, so user font scaling is not applied by this call.
        inputEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    /**
     * 判断输入框的值是否为空
     *
     * @return 是否为空
     */
    public boolean isInputEmpty() {
        //为空不显示
        return TextUtils.isEmpty(getInputText());
    }

    /**
     * 设置错误信息
     */
    public void setError(String errorText) {
        inputEdit.setError(errorText);
    }

    /**
     * Marks the input as wrong (false) with the error mark, or clears the mark (true).
     */
    public void setNormal(boolean normal) {
        inputEdit.setError(normal ? null : "");
    }

    /**
     * 获取编辑框的值
     *
     * @return 文本
     */
    public String getInputText() {
        Editable text = inputEdit.getText();
        if (null != text) {
            // Leading and trailing whitespace is removed, so "  12 " returns "12".
            return text.toString().trim();
        }
        return "";
    }

    /**
     * 设置编辑框的文本
     *
     * @param text 文本
     */
    public void setInputText(String text) {
        inputEdit.setText(text);
    }

    /**
     * 获取输入框的类别
     *
     * @return 输入类型
     */
    public int getInputType() {
        return inputEdit.getInputType();
    }

    /**
     * 设置输入框的类别
     *
     * @param inputType 输入类型
     */
    public void setInputType(int inputType) {
        inputEdit.setInputType(inputType);
    }

    /**
     * 获取焦点
     *
     * @param moveCursorToEnd 是否将光标移到文本末尾
     */
    public void focusInput(boolean moveCursorToEnd) {
        inputEdit.requestFocus();
        if (moveCursorToEnd) {
            // Uses the full text length, so trailing spaces stay before the cursor.
            inputEdit.setSelection(inputEdit.length());
        }
    }

    /**
     * 获取到右侧的图标
     *
     * @return 右侧图标控件
     */
    public CommonIconFontTextView getRightIconFont() {
        return rightIconFont;
    }

    /**
     * 编辑框监听事件
     *
     * @param textChangeListener 监听实例
     */
    public void setTextChangedListener(TextWatcherAdapter textChangeListener) {
        if (null == textChangeListener) {
            // A null listener is ignored, so a watcher that is already set cannot be cleared this
            // way.
            return;
        }
        this.textChangeListener = textChangeListener;
    }

    /**
     * 提示信息字体颜色
     *
     * @param inputHintColor 提示颜色
     */
    public void setInputHintColor(int inputHintColor) {
        // -1 is skipped to match the attribute sentinel; as an ARGB int it is also opaque white,
        // which therefore cannot be set here.
        if (inputHintColor == -1) {
            return;
        }
        inputEdit.setHintTextColor(inputHintColor);
    }

    /**
     * 字体颜色
     *
     * @param inputColor 字体颜色
     */
    public void setInputColor(int inputColor) {
        if (inputColor == -1) {
            return;
        }
        inputEdit.setTextColor(inputColor);
    }

    /**
     * 编辑框提示信息
     *
     * @param inputHint 提示文本
     */
    public void setInputHint(String inputHint) {
        inputEdit.setHint(inputHint);
    }

    /**
     * 获取输入框的提示信息
     */
    public String getInputHint() {
        CharSequence hint = inputEdit.getHint();
        return null == hint ? "" : hint.toString();
    }

    /**
     * 右侧图标的字符
     *
     * @param text 右侧图标文字
     */
    public void setRightIconText(String text) {
        rightIconFont.setText(text);
    }

    /**
     * 是否显示右侧图标
     *
     * @param show 是否显示
     */
    public void setRightIconVisible(boolean show) {
        int visibility = show ? VISIBLE : INVISIBLE;
        rightIconFont.setVisibility(visibility);
        // Reports the visibility change to VdsAgent as well.
        VdsAgent.onSetViewVisibility((View) rightIconFont, visibility);
    }


    /**
     * 输出的正则表达式
     *
     * @param regex 正则验证
     */
    public void setInputRegex(String regex) {
        if (TextUtils.isEmpty(regex)) {
            // A null or empty regex leaves any earlier pattern and filter in place.
            return;
        }
        inputPattern = Pattern.compile(regex);
        // Each call appends this view to the filter chain again, so repeated calls add duplicate
        // entries, all testing the latest pattern.
        addInputFilter(this);
    }

    /**
     * 设置键盘类型
     * 如果输入框只能输入 数字 ，此方法设置无反应时，可尝试 setInputRegex 方法，
     * setInputRegex("^[0-9]*$");
     */
    public void setKeyListener(DigitsKeyListener keyListener) {
        // Null is ignored, so the current key listener stays.
        if (null == keyListener) {
            return;
        }
        inputEdit.setKeyListener(keyListener);
    }

    /**
     * 补充InputFilter到输入框
     */
    public void addInputFilter(InputFilter inputFilter) {
        if (null == inputFilter) {
            return;
        }
        InputFilter[] filters = inputEdit.getFilters();
        InputFilter[] filterArray;
        // Existing filters are copied and kept in order with the new one last, so earlier length
        // or character filters still run first.
        if (null != filters && filters.length > 0) {
            filterArray = new InputFilter[filters.length + 1];
            System.arraycopy(filters, 0, filterArray, 0, filters.length);
            filterArray[filters.length] = inputFilter;
        } else {
            filterArray = new InputFilter[]{inputFilter};
        }
        inputEdit.setFilters(filterArray);
    }


    /**
     * 输入限制
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (null == inputPattern) {
            return source;
        }
        // Rebuilds the text the edit would produce: the part of dest before dstart, then source,
        // then dest from dend to the end.
        String left = dest.toString().substring(0, dstart);
        String middle = dest.toString().substring(dend - dstart + dstart, dest.toString().length() - left.length() + dstart);
        String total = left + source + middle;
        // dstart equal to dend means nothing is replaced, so this is a pure insertion. With
        // "^[0-9]*$" and dest "12", typing "a" at the end gives "12a", which fails and falls
        // through to return "", so the insertion is dropped.
        if (dstart > dend - 1) {//增加字符的时候判断总的字符串是否满足

            if (inputPattern.matcher(total).matches()) {
                return source;
            }

        } else {//删除字符的时候判断总的字符串是是否满足
            // A removal or replacement that leaves non-matching text is undone by returning the
            // replaced slice, unless the result is empty, which is allowed.
            if (!inputPattern.matcher(total).matches()) {
                if ("".equals(total)) {
                    return "";
                }
                return dest.toString().substring(dstart, dend);
            } else {
                // Returning source replaces dest[dstart, dend) with the new text (nothing for a deletion).
                return source;
            }
        }
        return "";

    }


    /**
     * 转化成 像素
     */
    private int dpToPx(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating, so the result is rounded to the nearest pixel.
        return (int) (dp * density + 0.5f);
    }

    /**
     * TextWatcher
     */
    public static class TextWatcherAdapter implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

}
