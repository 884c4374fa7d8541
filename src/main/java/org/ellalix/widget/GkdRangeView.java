/*
 * A numeric stepper: an EditText between a reduce button and an add button, inflated from
 * gkd_range_view. A tap moves the value by one step and stops once the value is at or past
 * minValue or maxValue. A long press starts RepeatHandler, which repeats that step every 50 ms
 * until onTouch sees the finger lift or the gesture cancel. Typed text is checked twice:
 * DecimalInputFilter cuts decimals beyond precision as they arrive, and the TextWatcher reverts
 * any text that isValidNumber rejects and then recolours the buttons. While disabled, a tap or
 * long press shows errorTips as a toast when it is set.
 */
package org.ellalix.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.lang.ref.WeakReference;

import org.ellalix.log.LogUtils;
import org.ellalix.utils.DensityUtils;
import org.ellalix.utils.MathUtil;
import org.ellalix.utils.StringNumberUtil;

/**
 * 带加减按钮的数字输入控件
 */
public class GkdRangeView extends LinearLayout implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {

    /**
     * Kept for toasts and for RepeatHandler, which stops repeating once this context is an
     * Activity that is finishing.
     */
    private Context context;

    /*累加按钮*/
    private TextView addButton;
    /*累减按钮*/
    private TextView reduceButton;
    /*输入框*/
    private EditText editText;
    /*最小值 默认为1*/
    private String minValue = "1";
    /*最大值*/
    private String maxValue;
    /*步值 默认为0.01*/
    private String step = "0.01";
    /*步值精度 (小数点位数) 默认为2*/
    private int precision = 2;
    /* 禁止状态点击提示文本 */
    private String errorTips;
    /*可用状态标志位*/
    private boolean enabled = true;
    /*数据输入监听回调*/
    private TextChangeCallback textChangeCallback;
    /*TouchListener*/
    private TouchCallback touchCallback;
    /*输入框为空时 点击累加累减哟*/
    private EmptyClickCallback emptyClickCallback;
    /**
     * Held in a field so setMaxLength can install it again next to a length filter.
     */
    private DecimalInputFilter decimalFilter;
    /*连续累加处理器 仿长按连续累加*/
    private RepeatHandler repeatHandler;
    /**
     * hint
     */
    private String hint;

    public GkdRangeView(Context context) {
        this(context, null);
    }

    public GkdRangeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The only attribute read is the hint, and it must be read before init because initHelpers
     * applies it to the EditText.
     */
    public GkdRangeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GkdRangeView);
            hint = typedArray.getString(R.styleable.GkdRangeView_input_hint);
            typedArray.recycle();
        }
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        //找布局文件
        LayoutInflater.from(context).inflate(R.layout.gkd_range_view, this);
        reduceButton = (TextView) findViewById(R.id.m_trade_tv_reduce);
        addButton = (TextView) findViewById(R.id.m_trade_tv_add);
        editText = (EditText) findViewById(R.id.m_trade_et_input);
        // The layout editor preview skips the asset font; at runtime the font is loaded from the
        // app assets on every construction.
        if (!isInEditMode()) {
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "koudai_normal.ttf");
            editText.setTypeface(typeface);
        }
        initHelpers();
        bindListeners();
    }

    private void initHelpers() {
        repeatHandler = new RepeatHandler(this);
        if (!TextUtils.isEmpty(hint)) {
            SpannableString ss = new SpannableString(hint);//定义hint的值
            // Spanning the whole hint fixes its size independently of the text size the EditText
            // uses for real input.
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);//设置字体大小，true表示单位是sp
            ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            editText.setHint(ss);
        }
        decimalFilter = new DecimalInputFilter();
    }

    private void bindListeners() {
        addButton.setOnClickListener(this);
        addButton.setOnLongClickListener(this);
        addButton.setOnTouchListener(this);
        reduceButton.setOnClickListener(this);
        reduceButton.setOnLongClickListener(this);
        reduceButton.setOnTouchListener(this);
        editText.setOnTouchListener(this);
        editText.addTextChangedListener(new TextWatcher() {
            // Snapshot taken before each change so that onTextChanged can put back the last
            // accepted text; changed marks an edit that was reverted.
            String previousText = "";
            private boolean changed;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s.toString();
                changed = false;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Validation runs only while enabled. With the defaults (minValue "1", precision
                // 2), an edit that would produce "12.345", "01" or "-3" fails isValidNumber and is
                // undone.
                if (enabled && !isValidNumber(s.toString(), precision)) {
                    // 除去格式操作后 引起的回调 防止数值数值错误
                    changed = true;
                    LogUtils.error("onTextChanged " + s + ",origin " + previousText);
                    // The watcher is detached around the restoring setText so the restore does not
                    // re-enter these callbacks, then attached again.
                    editText.removeTextChangedListener(this);
                    editText.setText(previousText);
                    if (count == 0) {
                        //删除
                        editText.setSelection(before);
                    } else {
                        editText.setSelection(start);
                    }
                    editText.addTextChangedListener(this);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A reverted edit skips the user callback and the recolouring, so listeners only
                // see accepted text.
                if (changed) {
                    return;
                }
                if (textChangeCallback != null) {
                    textChangeCallback.onTextUpdated(s.toString());
                }
                // The reduce button turns grey when the value is at or below minValue. With
                // minValue "1", the text "1" greys it and "1.01" restores the normal colour. With
                // an empty minValue the button keeps the normal colour.
                if (!TextUtils.isEmpty(minValue)) {
                    if (MathUtil.parseDoubleOrZero(s.toString()) <= MathUtil.parseDoubleOrZero(minValue)) {
                        reduceButton.setTextColor(SkinManager.getInstance().getColor(R.color.sk_add_reduce_unable));
                    } else {
                        reduceButton.setTextColor(SkinManager.getInstance().getColor(R.color.sk_main_sub_text));
                    }
                } else {
                    reduceButton.setTextColor(SkinManager.getInstance().getColor(R.color.sk_main_sub_text));
                }
                // When maxValue is empty, the add button's colour is not touched here at all.
                if (!TextUtils.isEmpty(maxValue)) {
                    if (MathUtil.parseDoubleOrZero(s.toString()) >= MathUtil.parseDoubleOrZero(maxValue)) {
                        addButton.setTextColor(SkinManager.getInstance().getColor(R.color.sk_add_reduce_unable));
                    } else {
                        addButton.setTextColor(SkinManager.getInstance().getColor(R.color.sk_main_sub_text));
                    }
                }
            }
        });
        editText.setFilters(new InputFilter[]{decimalFilter});
    }

    /**
     * 设置最大值
     *
     * @param value
     */
    public void setMaxValue(String value) {
        // Only stores the bound; the current text and the button colours are not rechecked until
        // the next edit or step.
        this.maxValue = value;
    }

    /**
     * 设置最小值
     *
     * @param min
     */
    public void setMinValue(String min) {
        // Besides the lower bound, this switches isValidNumber: an empty minValue lets the text
        // start with a minus sign, and a non-empty one does not.
        this.minValue = min;
    }

    /**
     * 设置输入框文本内容
     *
     * @param text
     */
    public void setInputText(String text) {
        // setText passes through the input filters and the TextWatcher, so a value set here is
        // validated, reported to textChangeCallback and can be reverted like typed input.
        if (editText != null) {
            editText.setText(text);
            //保持输入框光标在文字结尾
            moveCursorToEnd();
        }
    }

    /**
     * 验证数字是否合法 正则
     */
    public boolean isValidNumber(String str, int scale) {
        // The pattern depends on whether minValue is empty, not on its value. With scale 2 and
        // minValue set, it accepts "", "0", "0.", ".5", "12.34" and "7.". It rejects "12.345",
        // "01", "-1" and "1.2.". With scale 0, no dot is allowed.
        String regex;
        if (TextUtils.isEmpty(minValue)) {
            if (scale > 0) // 允许小数点
            {
                //以 -0~0.00~1 仅开头数字为0的前提下 中间 后边 都具有值
                regex = "^(-?0?)|(-?0\\.(\\d{0," + scale + "}))|(-?[1-9]\\d*\\.?\\d{0," + scale + "})|(\\.(\\d{0," + scale + "}))$";
            } else {
                regex = "^(-?0?)|(-?[1-9]\\d*)$";
            }
        } else {
            if (scale > 0) // 允许小数点
            {
                regex = "^(0?)|(0\\.(\\d{0," + scale + "}))|([1-9]\\d*\\.?\\d{0," + scale + "})|(\\.(\\d{0," + scale + "}))$";
            } else {
                regex = "^(0?)|([1-9]\\d*)$";
            }
        }
        // String.matches needs the whole string to match the pattern, not just a prefix.
        return str.matches(regex);
    }




    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);

        if (view.getId() == R.id.m_trade_tv_reduce) {
            // When disabled, the step still happens if errorTips is empty; the toast appears only
            // when both disabled and errorTips is set.
            if (enabled || TextUtils.isEmpty(errorTips)) {
                // The before listener runs ahead of the step and the after listener runs once the
                // new text is set, including when the step returns early at a bound.
                if (beforeAddReduceListener != null) {
                    beforeAddReduceListener.onAddReduceClick();
                }
                decrease();
                if (afterAddReduceListener != null) {
                    afterAddReduceListener.onAddReduceClick();
                }
            } else {
                DensityUtils.showToast(context.getApplicationContext(), errorTips);
            }
        }
        if (view.getId() == R.id.m_trade_tv_add) {
            if (enabled || TextUtils.isEmpty(errorTips)) {
                if (beforeAddReduceListener != null) {
                    beforeAddReduceListener.onAddReduceClick();
                }
                increase();
                if (afterAddReduceListener != null) {
                    afterAddReduceListener.onAddReduceClick();
                }
            } else {
                DensityUtils.showToast(context.getApplicationContext(), errorTips);
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (v.getId() == R.id.m_trade_tv_reduce) {
            if (enabled || TextUtils.isEmpty(errorTips)) {
                // What 1 means here: repeat decrease. What 0 means: repeat increase. The first
                // step runs as soon as the handler processes the message, then repeats every 50
                // ms.
                repeatHandler.sendEmptyMessage(1);
            } else {
                DensityUtils.showToast(context.getApplicationContext(), errorTips);
            }
        }
        if (v.getId() == R.id.m_trade_tv_add) {
            if (enabled || TextUtils.isEmpty(errorTips)) {
                repeatHandler.sendEmptyMessage(0);
            } else {
                DensityUtils.showToast(context.getApplicationContext(), errorTips);
            }
        }
        // Returning true consumes the long press, so releasing the button does not also fire
        // onClick and add an extra step.
        return true;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (touchCallback != null) {
            touchCallback.onTouched(v, event);
        }
        // Lifting the finger, or a parent taking over the gesture, removes the pending repeat
        // message for that button, which ends the long-press loop.
        if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            //手指松开、事件被父控件拦截
            if (v.getId() == R.id.m_trade_tv_add && repeatHandler != null) {
                repeatHandler.removeMessages(0);
            }
            if (v.getId() == R.id.m_trade_tv_reduce && repeatHandler != null) {
                repeatHandler.removeMessages(1);
            }

        }
        // Handing the event back to the view keeps its own pressed state and its click and
        // long-click detection, which onClick and onLongClick rely on.
        return v.onTouchEvent(event);
    }


    /**
     * 设置光标位于文字尾部
     */
    private void moveCursorToEnd() {
        // Empty text leaves the cursor where it is.
        if (editText != null && !TextUtils.isEmpty(getInputText())) {
            editText.setSelection(getInputText().length());
        }
    }

    public String getInputText() {
        if (editText != null) {
            return editText.getText().toString().trim();
        }
        // "0" is returned only when editText has not been found yet, which cannot happen after
        // init.
        return "0";
    }

    /**
     * 双精度累加
     */
    private void increase() {
        //保证运算时候不能为空
        if (TextUtils.isEmpty(getInputText())) {
            // An empty field is not stepped. The callback takes over if set; otherwise the field
            // is seeded with minValue, or "0" when minValue is empty, and the next tap steps from
            // there.
            if (emptyClickCallback != null) {
                emptyClickCallback.onEmptyClick();
            } else {
                //设置最小值
                setInputText(TextUtils.isEmpty(minValue) ? "0" : minValue);
            }
            return;
        }
        // The bound is compared with the value before the step is added, so a value just under
        // maxValue still takes a full step.
        if (!TextUtils.isEmpty(maxValue)) {
            if (MathUtil.parseDoubleOrZero(getInputText()) >= MathUtil.parseDoubleOrZero(maxValue)) {
                return;
            }
        }
        // With the defaults, the text "1.23" and the step "0.01" are passed to MathUtil.add2. The
        // sum is formatted to precision decimals and written back through setInputText.
        double result = MathUtil.add2(MathUtil.parseDoubleOrZero(getInputText()), MathUtil.parseDoubleOrZero(step));
        String text = StringNumberUtil.formatGrouped(result, precision, false);
        setInputText(text);
        moveCursorToEnd();
    }

    /**
     * 双精度累减
     */
    private void decrease() {
        //保证运算时候不能为空
        if (TextUtils.isEmpty(getInputText())) {
            if (emptyClickCallback != null) {
                emptyClickCallback.onEmptyClick();
            } else {
                setInputText(TextUtils.isEmpty(minValue) ? "0" : minValue);
            }
            return;
        }
        // Same early exit as increase, against minValue; an empty minValue lets decrease go below
        // zero.
        if (!TextUtils.isEmpty(minValue)) {
            if (MathUtil.parseDoubleOrZero(getInputText()) <= MathUtil.parseDoubleOrZero(minValue)) {
                return;
            }
        }
        double result = MathUtil.subtract2(MathUtil.parseDoubleOrZero(getInputText()), MathUtil.parseDoubleOrZero(step));
        String text = StringNumberUtil.formatGrouped(result, precision, false);
        setInputText(text);
        moveCursorToEnd();
    }

    /**
     * 设置数字输入最大位数
     *
     * @param length
     */
    public void setMaxLength(int length) {
        // setFilters replaces the whole array, so decimalFilter is listed again or decimal
        // limiting would be lost.
        editText.setFilters(new InputFilter[]{decimalFilter, new InputFilter.LengthFilter(length)});
    }

    public void setOnTextChange(TextChangeCallback textChangeCallback) {
        this.textChangeCallback = textChangeCallback;
    }

    public void setOnTouchListener(TouchCallback touchCallback) {
        this.touchCallback = touchCallback;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The local flag mirrors the view state: while false, the TextWatcher stops validating
        // input, and taps and long presses show errorTips when it is set.
        this.enabled = enabled;
    }

    public void setErrorTips(String errorTips) {
        this.errorTips = errorTips;
    }

    public void setError(String errMsg) {
        editText.setError(errMsg);
    }

    /**
     * 设置灰色字体为hint的长度
     *
     * @param text
     */
    public void setInputHint(String text) {
        SpannableString ss = new SpannableString(text);//定义hint的值
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);//设置字体大小，true表示单位是sp
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(ss);
    }

    public void setEmptyClickCallBack(EmptyClickCallback callBack) {
        this.emptyClickCallback = callBack;
    }

    /**
     * 获取EditText实例
     *
     * @return
     */
    public EditText getEditText() {
        return editText;
    }

    /**
     * 定时器处理长按连续累加、或减
     * remove(int code);
     * 0:连续累加
     * 1:连续累减
     */
    class RepeatHandler extends Handler {

        /**
         * A weak reference lets the handler reach the view without keeping it alive while messages
         * are pending.
         */
        WeakReference<GkdRangeView> viewRef;

        public RepeatHandler(GkdRangeView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GkdRangeView rangeView = viewRef.get();
            // Each early return here also skips the re-send at the end, which stops the repeat
            // loop.
            if (rangeView == null || rangeView.context == null) {
                return;
            }
            if (rangeView.context instanceof Activity && ((Activity) rangeView.context).isFinishing()) {
                return;
            }
            if (rangeView.repeatHandler == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    rangeView.increase();
                    break;
                case 1:
                    rangeView.decrease();
                    break;

                default:
                    break;
            }
            // Re-sending the same code every 50 ms gives 20 steps a second; at a step of 0.01 the
            // value moves 0.2 per second. Reaching a bound does not end the loop, since increase
            // and decrease just return. Only removeMessages in onTouch or the guards above end it.
            rangeView.repeatHandler.sendEmptyMessageDelayed(msg.what, 50);
        }
    }

    /**
     * 小数位数过滤
     */
    class DecimalInputFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // An empty source is a deletion; returning null accepts it unchanged.
            if ("".equals(source.toString())) {
                return null;
            }
            // start end 标识输入类容
            if (precision <= 0 && TextUtils.equals(source, ".")) {
                return "";
            } else if (TextUtils.isEmpty(dest) && (precision > 0) && TextUtils.equals(source, ".")) {
                // 让用户直接输入 "."小数点 时 默认为 "0."
                return "0.";
            }
            String dValue = dest.toString();
            //限制小数位数
            String[] splitArray = dValue.split("\\.", -1);
            // Only insertions to the right of the dot are limited; digits typed before the dot
            // pass through.
            if (splitArray.length > 1 && dstart > dValue.indexOf(".")) {
                String dPointValue = splitArray[1];
                // With precision 2 and the text "3.1", diff is 1. Typing "45" after the dot keeps
                // only the first character of the source, "4"; once "3.14" has two decimals, diff
                // is 0 and the input is dropped.
                int diff = precision - dPointValue.length();
                if (diff <= 0) {
                    return "";
                }
                if (source.length() > diff) {
                    CharSequence substrString;
                    try {
                        substrString = source.subSequence(start, diff);
                        return substrString;
                    } catch (Exception e) {
                        return "";
                    }
                }
            }
            return source;
        }
    }



    /**
     * Both are invoked around single taps in onClick only; the steps repeated by a long press do
     * not call them.
     */
    public AddReduceListener afterAddReduceListener;

    public AddReduceListener beforeAddReduceListener;

    /*编辑框内容改变*/
    public interface TextChangeCallback {
        void onTextUpdated(String inputText);
    }

    /*Touch 回调*/
    public interface TouchCallback {
        void onTouched(View view, MotionEvent motionEvent);
    }

    public interface EmptyClickCallback {
        void onEmptyClick();
    }

    /*累加减 按钮点击*/
    public interface AddReduceListener {
        void onAddReduceClick();
    }

    public void setOnClickAddReduceListener(AddReduceListener addReduceListener) {
        this.afterAddReduceListener = addReduceListener;
    }

    public void setOnClickBeforeAddReduceListener(AddReduceListener beforeAddReduceListener) {
        this.beforeAddReduceListener = beforeAddReduceListener;
    }
}
