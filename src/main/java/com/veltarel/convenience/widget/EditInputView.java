/*
 * Keeps an EditText to numeric input with limited decimal places, in two stages. An InputFilter
 * trims or drops each typed chunk before it lands. A TextWatcher then tests the whole text against
 * a regex and restores the previous text if it fails. The regex check starts only after configure,
 * while the filter works from construction with two places. Edits that are not reverted reach the
 * external watcher's afterTextChanged.
 */
package com.veltarel.convenience.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class EditInputView extends EditText {

    /**
     * An empty or null value allows a leading minus; any other value, like the default "1", allows
     * only unsigned numbers.
     */
    private String signFlag="1";
    private boolean inputLimitEnabled;
    private int decimalPlaces = 2;
    private TextWatcher externalWatcher;

    private final DecimalInputFilter decimalFilter = new DecimalInputFilter();

    public EditInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupListeners();
    }

    private void setupListeners() {
        addTextChangedListener(new TextWatcher() {
            String previousText = "";
            // Marks a reverted edit so afterTextChanged does not forward it; it is cleared before
            // each change.
            private boolean changed;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s.toString();
                changed = false;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Example, unsigned with two places: typing 5 after "1.23" gives "1.235",
                    // which fails, so "1.23" is restored.
                    if (inputLimitEnabled && !isValidInput(s.toString(), decimalPlaces)) {
                        changed = true;
                        // Detaching first keeps setText from re-entering these callbacks.
                        removeTextChangedListener(this);
                        setText(previousText);
                        // For a deletion the cursor goes to the edit position `start`; for an
                        // insertion it goes to `start`.
                        if(count==0){
                            setSelection(start);
                        }else{
                            setSelection(start);
                        }
                        addTextChangedListener(this);
                    }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (changed){
                    return;
                }
                if (externalWatcher!=null){
                    externalWatcher.afterTextChanged(s);
                }
            }
        });

        setFilters(new InputFilter[]{decimalFilter});
    }

    //验证输入是否正确
    public boolean isValidInput(String input, int decimalPlaces) {
        // matches needs the whole text to fit one alternative. Empty text and a lone point pass so
        // partial input can be typed, and "01" fails while "0.5" passes.
        String pattern = TextUtils.isEmpty(signFlag) ?
                (decimalPlaces>0?"^(-?0?)|(-?0\\.(\\d{0," + decimalPlaces + "}))|(-?[1-9]\\d*\\.?\\d{0," + decimalPlaces + "})|(\\.(\\d{0," + decimalPlaces + "}))$":"^(-?0?)|(-?[1-9]\\d*)$") :
                (decimalPlaces>0? "^(0?)|(0\\.(\\d{0," + decimalPlaces + "}))|([1-9]\\d*\\.?\\d{0," + decimalPlaces + "})|(\\.(\\d{0," + decimalPlaces + "}))$":"^(0?)|([1-9]\\d*)$");
        return input.matches(pattern);
    }

    public void configure(String signFlag, int decimalPlaces) {
        this.inputLimitEnabled =  true;
        this.signFlag = signFlag;
        this.decimalPlaces = decimalPlaces;
    }

    /**
     * 设置外部文本监听，输入未被回退时转发afterTextChanged
     *
     * @param listener 实现TextWatcher接口
     */
    public void setExternalWatcher(TextWatcher listener) {
        this.externalWatcher = listener;
    }

    // 内部类用于处理输入事件
    class DecimalInputFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {


            // A deletion has an empty source, and returning null keeps it unchanged.
            if(("").equals(source.toString())){
                return null;
            }
            if(decimalPlaces<=0 && TextUtils.equals(source,".")){
                return "";
            }
            // A point typed into empty text becomes "0.".
            if(TextUtils.isEmpty(dest) && decimalPlaces>0 && TextUtils.equals(source,".")){
                return "0.";
            }


            String destStr = dest.toString();
            // 处理小数部分限制

            String[]  arr = destStr.split("\\.", -1);
            // Only edits after the first point are limited; the -1 limit keeps "3." split into two
            // parts.
            if (arr.length > 1 && dstart>destStr.indexOf(".")){
                String decimalPart = arr[1];
                // Example: with dest "3.14" and two places, typing at the end gives 2-(2-0)=0 and
                // the input is dropped; replacing the 4 (dstart 3, dend 4) gives 1.
                int newDecimalPlaces = decimalPlaces - (decimalPart.length() - (dend - dstart));
                if (newDecimalPlaces <= 0) {
                    return "";
                }else{
                    if(source.length()>newDecimalPlaces){
                        try{
                            // Example: pasting "567" at the end of "3.1" leaves room for 1 digit,
                            // so with start 0 only "5" is kept; any exception drops the input.
                            return source.subSequence(start,newDecimalPlaces);
                        }catch (Exception e){
                            return "";
                        }
                    }
                }
            }

            return source;
        }
    }
}
