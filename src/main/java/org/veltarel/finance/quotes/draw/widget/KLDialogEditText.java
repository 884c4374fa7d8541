/*
 * An EditText whose single input filter keeps at most maxDecimals (3) digits after the decimal
 * point. Deletions pass through, a point typed into an empty field becomes "0.", and text inserted
 * after an existing point is cut to the places left. Other input is trimmed only when it itself
 * has more than three decimals.
 */
package org.veltarel.finance.quotes.draw.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

public class KLDialogEditText extends EditText {
    public KLDialogEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[] {new DecimalInputFilter()});
    }

    /**
     * Field initialisers run before the constructor body, so this is already 3 when the filter is
     * installed.
     */
    private int maxDecimals = 3;//最大小数位数

    class DecimalInputFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if("".equals(source.toString())) {//删除等特殊字符，直接返回
                return null;
            }

            if(maxDecimals <= 0 && (TextUtils.equals(source, "."))) {
                //小数点后只有0位的时候，不允许输入"."号
                return "";
            }
            if(TextUtils.isEmpty(dest) && (maxDecimals > 0 && TextUtils.equals(source, "."))){
                //如果第一个输入的目标字符为"."号，则直接在"."号前添加个0
                return "0.";
            }
            String dVlaue = dest.toString();
            // The -1 limit keeps trailing empty parts, so "12." splits into "12" and "" and counts
            // zero decimals.
            String[] splitArray = dVlaue.split("\\.", -1);
            // Input placed after an existing point is limited to the places left. For example,
            // with dest "1.23" and maxDecimals 3, diff is 1, so pasting "45" keeps only "4".
            if(splitArray.length > 1 && dstart > dVlaue.indexOf(".")) {
                //有小数点，并且小数的位数达到限制的位数，则不允许继续输入
                String dotValue = splitArray[1];
                int diff = maxDecimals - dotValue.length();
                if(diff > 0) {//小数未超过限制，允许输入数字
                    if (source.length() > diff) {
                        // If subSequence throws on a bad range, the whole input is rejected.
                        try {
                            return source.subSequence(start, diff);
                        } catch (Exception e) {
                            return "";
                        }
                    }
                    return source;
                } else {
                    return "";//超过小数的位数，不允许继续输入
                }
            } else {
                // Handles fields without a point or input placed before it: pasting "1.23456" has
                // 5 decimals, so it is cut to substring(0, 5), which is "1.234".
                String src = source.subSequence(start, end).toString();
                int dot = src.indexOf(".");
                if (dot >= 0 && src.length() - dot - 1 > maxDecimals) {
                    return src.substring(0, dot + (maxDecimals > 0 ? 1 + maxDecimals : 0));
                }
                return source;
            }
        }
    }
}
