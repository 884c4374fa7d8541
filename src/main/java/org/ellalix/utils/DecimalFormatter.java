/*
 * Formats a double to a fixed number of decimals, optionally with comma grouping, by re-applying a
 * pattern to one DecimalFormat on each call. The buffer and the formatter are instance state that
 * every call overwrites, so one instance serves one call at a time.
 */
package org.ellalix.utils;

import java.text.DecimalFormat;

public class DecimalFormatter {
    private DecimalFormat df = new DecimalFormat("0.00");
    private StringBuffer stringBuffer = new StringBuffer();

    /**
     * 保留4位小数：formatFixed（num，4）--> 3.1415
     * 保留2位小数：formatFixed（num，2）--> 3.14
     * 保留2位小数：默认三位加一个逗号,金融、交易界面显示的价格和涨跌幅，一般都要format这样处理
     * formatFixed（num，2，true）
     *
     * @param num 要格式化的数字
     * @param fixed 保留的小数位数
     * @param needFormat 是否每三位加逗号
     * @return 格式化后的字符串
     */
    public String formatFixed(double num, int fixed, boolean needFormat) {
        // Builds "." followed by fixed zeros; a fixed of 0 or less gives no decimal part. With
        // fixed 2 and grouping, the pattern is ###,###,###,##0.00, so 1234.5 becomes 1,234.50.
        // Rounding follows DecimalFormat's default HALF_EVEN mode.
        stringBuffer.delete(0, stringBuffer.length());
        for (int index = 0; index < fixed; index++) {
            if (index == 0) {
                stringBuffer.append(".");
            }
            stringBuffer.append("0");
        }

        if (needFormat) {
            df.applyPattern("###,###,###,##0" + stringBuffer.toString());
        } else {
            df.applyPattern("##0" + stringBuffer.toString());
        }

        return df.format(num);
    }
}
