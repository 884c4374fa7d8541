/*
 * A numeric input box with minus and plus buttons for entering trade values. Each tap moves the
 * value by minUnit and formats the result to digits decimal places. Plus on an empty box starts at
 * the minimum, with minStrValue taking priority over minValue. Minus stops at that minimum. A long
 * press starts RepeatHandler, which repeats the step every 50 ms until the finger lifts or the
 * touch is cancelled. Typed text first passes DecimalFilter and the optional MaxLengthFilter, and
 * then the text watcher checks it against matchesDigits and reverts edits that fail. Both checks
 * read the current digits value on every edit.
 */
package org.veltarel.finance.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.lang.ref.WeakReference;

import cn.feng.skin.manager.loader.SkinManager;
import org.ellalix.utils.MathUtil;
import org.veltarel.finance.util.AppUtils;
import org.veltarel.finance.quotes.R;

/**
 * 带加减按钮的数值输入控件
 */


public class TradeRangeView extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {


    //步进值
    private double minUnit = 1;

    private TextView reduceView;
    private TextView addView;

    //小数位数
    private int digits = 0;
    //输入框内容
    private EditText inputEdit;
    //提示内容
    private String hint;
    //最小值
    public int minValue;
    //字符串形式的最小值，输入框为空时优先使用
    public String minStrValue;
    //小数位数过滤
    private DecimalFilter decimalFilter;
    //监听内容变换
    private OnTextChangeListener textChangeListener;
    //输入框焦点状态监听
    private OnFocusTouchListener focusChangeListener;
    //增加和减少定时刷新
    private RepeatHandler repeatHandler;

    private boolean changeByTcp = true;

    public TradeRangeView(Context context) {
        super(context);
        init(context);
    }

    /**
     * The XML attributes must be read before init, because initData applies the hint; the
     * one-argument constructor leaves hint null, so no hint is set.
     */
    public TradeRangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.m_trade_TradeRangeView);
        minValue = a.getInt(R.styleable.m_trade_TradeRangeView_m_trade_trv_min, 0);
        hint = a.getString(R.styleable.m_trade_TradeRangeView_m_trade_trv_hint);
        a.recycle();
        init(context);
    }

    /**
     * The order matters: initData and bindListeners use the views created by initViews.
     */
    private void init(Context context) {
        initViews(context);
        initData(context);
        bindListeners(context);
    }

    private void initViews(Context context) {
        View viewContainer = LayoutInflater.from(context).inflate(R.layout.m_trade_range_view, null);
        // The button labels are icon strings that only appear as intended when drawn in this asset
        // font.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "welnolin_deal.ttf");
        reduceView = (TextView) viewContainer.findViewById(R.id.m_trade_tv_reduce);
        reduceView.setTypeface(tf);
        reduceView.setText(getResources().getString(R.string.icon_deal_reduce));
        addView = (TextView) viewContainer.findViewById(R.id.m_trade_tv_add);
        addView.setTypeface(tf);
        addView.setText(getResources().getString(R.string.icon_deal_add));
        inputEdit = (EditText) viewContainer.findViewById(R.id.m_trade_et_input);
        addView(viewContainer);

    }

    private void initData(Context context) {
        // The handler is built on the thread that constructs the view, so steps repeated through
        // it run on that thread.
        repeatHandler = new RepeatHandler(this);
        if (!TextUtils.isEmpty(hint)) {
            inputEdit.setHint(hint);
            inputEdit.setHintTextColor(SkinManager.getInstance().getColor(R.color.sk_main_sub_text));
        }
        decimalFilter = new DecimalFilter();
    }

    private void bindListeners(Context context) {
        addView.setOnClickListener(this);
        addView.setOnLongClickListener(this);
        addView.setOnTouchListener(this);
        reduceView.setOnClickListener(this);
        reduceView.setOnLongClickListener(this);
        reduceView.setOnTouchListener(this);
        inputEdit.addTextChangedListener(new TextWatcher() {
            // Holds the full text as it was just before the current edit, so a rejected edit can
            // be restored.
            String previousText = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s.toString();

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Rejects any edit that leaves text the digits pattern refuses, restoring the text
                // from before the edit. setInputText re-enters this watcher with the old text,
                // which passes. The cursor goes back to where the edit happened, the edit start.
                if (!matchesDigits(s.toString(), digits)) {
                    setInputText(previousText);
                    inputEdit.setSelection(start);
                }
                // The listener is called for rejected edits as well, after the restoring
                // setInputText has already notified it once through the nested callback.
                if (textChangeListener != null) {
                    textChangeListener.onTextChanged2(s, start, before, count);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // setFilters replaces the whole filter array; setMaxLength later installs this filter
        // again, together with a length filter.
        inputEdit.setFilters(new InputFilter[]{decimalFilter});
        inputEdit.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {


                if (focusChangeListener != null) {
                    focusChangeListener.onFocusTouch(v, event);
                }


                // Returning false leaves normal handling of the touch, such as focus and cursor
                // placement, to the EditText.
                return false;
            }
        });

    }


    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.m_trade_tv_reduce) {
            decrease();

        }
        if (v.getId() == R.id.m_trade_tv_add) {
            increase();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (v.getId() == R.id.m_trade_tv_reduce) {
            // Message 1 means decrease and 0 means increase. The first step runs at once, and the
            // handler then schedules the next one itself.
            repeatHandler.sendEmptyMessage(1);
        }

        if (v.getId() == R.id.m_trade_tv_add) {
            repeatHandler.sendEmptyMessage(0);
        }
        // Consuming the long click keeps onClick from also firing when the finger is released, so
        // the step is not applied twice.
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (focusChangeListener != null) {
            focusChangeListener.onFocusTouch(v, event);
        }
        // Lifting or cancelling the touch removes that button's pending message, which ends the
        // repeat loop.
        if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {

            if (v.getId() == R.id.m_trade_tv_add) {
                if (repeatHandler != null) {
                    repeatHandler.removeMessages(0);
                }
            }
            if (v.getId() == R.id.m_trade_tv_reduce) {
                if (repeatHandler != null) {
                    repeatHandler.removeMessages(1);
                }
            }
        }
        // The touch is passed back to the button's own handling so that it can still detect clicks
        // and long presses; the return value is whatever the button reports.
        return v.onTouchEvent(event);
    }

    public void setMinStrValue(String minStrValue) {
        this.minStrValue = minStrValue;
    }

    /**
     * 选中末尾
     */
    private void selectEnd() {
        if (inputEdit == null) {
            return;
        }

        if (TextUtils.isEmpty(getInputText())) {
            return;
        }

        inputEdit.setSelection(getInputText().length());

    }

    /**
     * 数量增加一个步进值
     */
    private void increase() {

        // An empty box takes the minimum itself, with no step added, so pressing plus on an empty
        // box with minValue 1 shows "1".
        if (TextUtils.isEmpty(inputEdit.getText().toString())) {
            if (!TextUtils.isEmpty(minStrValue)) {
                setInputText(minStrValue);
            } else {
                setInputText(String.valueOf(minValue));
            }
        } else {
            // For example, text "2", minUnit 0.5 and digits 1 become "2.5". The formatted result
            // still passes through the watcher, so it must satisfy matchesDigits or it is
            // reverted.
            setInputText(AppUtils.formatNumber(MathUtil.add2(MathUtil.parseDoubleOrZero(getInputText()), minUnit), digits, false));
        }
        //选中末尾
        selectEnd();


    }

    /**
     * 数量减少一个步进值
     */
    private void decrease() {

        if (TextUtils.isEmpty(getInputText())) {
            return;
        }

        // The result is kept at or above the minimum; minStrValue wins over minValue when set.
        // Empty text does nothing.
        double min = TextUtils.isEmpty(minStrValue) ? minValue : MathUtil.parseDoubleOrZero(minStrValue);
        // A value already at or below the minimum is left unchanged, even when it is below the
        // minimum.
        if ((MathUtil.parseDoubleOrZero(getInputText()) - min <= 0)) {
            return;
        }
        // The result is clamped to the minimum: with min 1, text "1.3" and minUnit 0.5, 0.8 is
        // raised to 1.
        setInputText(AppUtils.formatNumber(Math.max(MathUtil.subtract2(MathUtil.parseDoubleOrZero(getInputText()), minUnit), min), digits, false));
        selectEnd();
    }

    /**
     * String.matches needs the whole string to match. So the accepted strings are the empty
     * string, "0", "0." followed by up to digits places, a number without a leading zero with up
     * to digits places, or "." followed by up to digits places. With digits 2, "12.34" and "0.5"
     * pass, while "12.345" and "01" fail; with digits 0, "05" and "1.5" fail.
     */
    public boolean matchesDigits(String s, int digits) {
        String patt = "";
        if (digits > 0) {
            patt = "^(0?)||(0\\.(\\d{0," + digits + "}))||([1-9]\\d*\\.?\\d{0," + digits + "})||(\\.(\\d{0," + digits + "}))$";
        } else {
            patt = "^(0?)||([1-9]\\d*)$";
        }
        return s.matches(patt);
    }

    /**
     * 设置输入框内容变化监听器
     *
     * @param textChangeListener
     */
    public void setOnTextChange(OnTextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }

    /**
     * 设置输入框状态变化监听器
     *
     * @param focusChangeListener
     */
    public void setOnFocusChage(OnFocusTouchListener focusChangeListener) {
        this.focusChangeListener = focusChangeListener;
    }

    /**
     * The text is trimmed; "0" is returned only when the input box does not exist.
     */
    public String getInputText() {

        if (inputEdit != null) {
            return inputEdit.getText().toString().trim();
        }
        return "0";
    }

    /**
     * Only the hint text changes; the hint color set in initData is not applied again.
     */
    public void setInputHint(String hint) {
        this.hint = hint;

        inputEdit.setHint(hint);
    }

    public interface OnFocusTouchListener {

        void onFocusTouch(View view, MotionEvent event);
    }

    /**
     * Only later edits see the new value; text already in the box is not reformatted.
     */
    public void setDigits(int digits) {
        this.digits = digits;
    }

    /**
     * 设置最小自增量
     *
     * @param minUnit
     */
    public void setMinUnit(double minUnit) {
        this.minUnit = minUnit;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }


    public interface OnTextChangeListener {

        void onTextChanged2(CharSequence s, int start, int before, int count);
    }

    /**
     * Setting text runs the text watcher, so the new text is checked by matchesDigits and reported
     * to the change listener.
     */
    public void setInputText(String s) {
        if (inputEdit != null) {
            inputEdit.setText(s);
        }


    }

    public void setInputTextWithCursor(String s) {
        if (inputEdit != null) {

            inputEdit.setText(s);
            selectEnd();

        }
    }

    public void setChangeByTcp(boolean changeByTcp) {
        this.changeByTcp = changeByTcp;
    }

    /**
     * 增加 减少定时刷新
     */
    class RepeatHandler extends Handler {
        WeakReference<TradeRangeView> viewRef;

        public RepeatHandler(TradeRangeView tradeRangeView) {
            viewRef = new WeakReference<TradeRangeView>(tradeRangeView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TradeRangeView tradeRangeView = viewRef.get();
            if (tradeRangeView.repeatHandler == null) return;
            switch (msg.what) {
                case 0:
                    tradeRangeView.increase();
                    break;
                case 1:
                    tradeRangeView.decrease();
                    break;
                default:
                    break;
            }
            // The loop schedules the same step again after each tick, even when the step changed
            // nothing, for example when minus is held at the minimum. Only removeMessages in
            // onTouch stops it.
            tradeRangeView.repeatHandler.sendEmptyMessageDelayed(msg.what, 50);
        }
    }

    /**
     * Each call replaces the filters, keeping the decimal filter first and then applying the
     * length limit.
     */
    public void setMaxLength(int maxLenth) {
        inputEdit.setFilters(new InputFilter[]{decimalFilter, new MaxLengthFilter(maxLenth)});
    }

    static class MaxLengthFilter implements InputFilter {
        private final int maxLength;

        public MaxLengthFilter(int maxLength) {
            this.maxLength = maxLength;
        }

        /**
         * keep is the space left once the range being replaced is removed. With max 8, six
         * characters in the box and "1234" inserted, keep is 2 and "12" is returned. The cut is
         * moved back one character so a surrogate pair is never split. A null return accepts the
         * source unchanged, and "" drops it.
         */
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Determine the space not taken by the current text
            int keep = maxLength - (dest.length() - (dend - dstart));
            if (keep > 0 && keep < end - start) {
                // Check if high surrogate
                int endPosition = start + keep - 1;
                char c = source.charAt(endPosition);
                if (Character.isHighSurrogate(c)) {
                    --endPosition;
                    // early exit
                    if (endPosition < start) return "";
                }
                // Automatically accounts for low surrogate
                return source.subSequence(start, endPosition + 1);
            } else if (keep <= 0) return "";
            return null;
        }
    }

    /**
     * Limits typing before it reaches the box. Digits after the dot are capped at digits places, a
     * dot is dropped when digits is 0 or less, and a dot typed into an empty box becomes "0.".
     */
    class DecimalFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // An empty source is a deletion, which is always allowed.
            if ("".equals(source.toString())) {
                return null;
            }

            if (digits <= 0 && TextUtils.equals(source, ".")) {
                return "";
            }

            if (TextUtils.isEmpty(dest) && (digits > 0 && TextUtils.equals(source, "."))) {
                return "0.";
            }
            String zsString = dest.toString();

            // split drops a trailing empty part, so "5." gives one part and no limit is applied;
            // "1.23" gives parts "1" and "23".
            String[] s = zsString.split("\\.");
            if (s.length > 1) {
                // Only inserts after the dot are limited here; inserts before the dot are checked
                // later by matchesDigits in the watcher.
                if (dstart > zsString.indexOf(".")) {
                    String s1 = s[1];
                    // With digits 2 and dest "1.2", digitLength is 1 and one more digit is
                    // allowed; with "1.23" it is 0, and the input is dropped.
                    int digitLength = digits - s1.length();
                    if (digitLength <= 0) {
                        return "";
                    } else {
                        if (source.length() > digitLength) {
                            try {
                                // A longer paste is cut to the characters from start up to index
                                // digitLength, and any exception drops the whole insert.
                                return source.subSequence(start, digitLength);
                            } catch (Exception e) {
                                return "";
                            }
                        }
                    }
                }
            }

            return source;
        }
    }


}
