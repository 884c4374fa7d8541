package org.ellalix.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @description: 检测某些文本是否满足规则
 *
 */
public class TextCheckUtil {

    /**
     * 判断字符串是否含有中文
     *
     * @param text 待检测文本，为null时返回false
     * @return true 有中文 false 无中文
     */
    public static boolean containsChinese(String text) {
        if (text == null) {
            return false;
        }
        char[] chars = text.toCharArray();
        for (char c : chars) {
            if (isChineseChar(c)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检测手机号码：1开头的11位数字
     *
     * @param phoneText 待检测文本
     * @return 是否匹配
     */
    public static boolean isPhoneNumber(String phoneText) {
        // Null input makes the matcher throw NullPointerException. \d here matches only ASCII
        // digits, so full-width digits fail.
        String regExp = "^(1)\\d{10}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(phoneText);
        return m.matches();
    }

    //判断汉字
    public static boolean isChineseChar(char c) {
        // Covers only U+4E00 to U+9FA5. Extension-block characters and CJK punctuation return
        // false.
        return c >= 0x4E00 && c <= 0x9FA5;// 根据字符编码范围判断
    }
}
