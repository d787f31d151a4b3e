/*
 * Adds string helpers on top of commons-lang StringUtils, which this class extends, so the
 * parent's static methods can also be called through it. The helpers extract ${...} placeholder
 * contents, pad a value to a width, hash normalised text, and test for Chinese characters or
 * signed decimal numbers.
 */
package kd.taxc.common.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kd.sdk.annotation.SdkDeprecated;

import org.apache.commons.lang3.StringUtils;

/**
 * 对{@code org.apache.commons.lang3.StringUtils}进行增强
 */
@SdkDeprecated
public class StringUtil extends StringUtils {
    /**
     * Captures the text between ${ and the first } after it; nested braces are not balanced, so
     * ${a{b}} yields "a{b".
     */
    private static Pattern REGEX_PATTERN = Pattern.compile("\\$\\{([^}]*)\\}");

    /**
     * 提取所有 ${...} 中的内容并以逗号连接, 无匹配时返回原内容
     */
    public static String getMatchContent(String content) {
        if (StringUtils.isBlank(content)) {
            return content;
        }
        Matcher matcher = REGEX_PATTERN.matcher(content);
        StringBuilder info = new StringBuilder();
        while (matcher.find()) {
            info.append(matcher.group(1));
            info.append(',');
        }
        // Example: "x${a}y${b}" collects "a,b," and the trailing comma is dropped, giving "a,b";
        // "${}" leaves only "," and so returns an empty string; text with no placeholder comes
        // back unchanged.
        if (info.length() > 0) {
            info.deleteCharAt(info.length() - 1);
        } else {
            info.append(content);
        }
        return info.toString();
    }

    /**
     * @param obj         obj
     * @param length      length
     * @param fillChar
     * @return
     * @Description: obj左边补充字符
     */

    public static String fillCharAtLeft(Object obj, int length, char fillChar) {

        return fillCharByPosition(obj, length, fillChar, "left");

    }


    /**
     * @param obj
     * @param length
     * @param fillChar
     * @return
     * @Description: obj右边补充字符
     */

    public static String fillCharAtRight(Object obj, int length, char fillChar) {

        return fillCharByPosition(obj, length, fillChar, "right");

    }


    /**
     * fillCharAtLeft(7, 3, '0') gives "007"; any type other than "left" (ignoring case) pads on
     * the right. The width check uses the trimmed length but the fill count uses the untrimmed
     * one, so " ab " with length 3 passes the check and then gets no fill, because 3 - 4 is
     * negative.
     */
    public static String fillCharByPosition(Object obj, int length, char fillChar, String type) {
        if (EmptyCheckUtils.isEmpty(obj)) {
            return String.valueOf(obj);
        }
        String str = String.valueOf(obj);
        if (str.trim().length() >= length) {
            return str;
        }

        StringBuilder sb = new StringBuilder();
        int fillLength = length - str.length();
        for (int i = 0; i < fillLength; i++) {
            sb.append(fillChar);
        }
        return "left".equalsIgnoreCase(type) ? sb.append(str).toString() : sb.insert(0, str).toString();
    }

    /**
     * 获取字符串的md5值
     *
     * @param content
     * @return
     */
    public static String getMd5(String content) {
        if (StringUtils.isBlank(content)) {
            content = "";
        }
        // Null or blank input becomes "", then the text is lower-cased and all whitespace is
        // removed, so "A b" and "ab" reach MD5.md5 as the same string.
        content = content.toLowerCase().replaceAll("\\s*", "");
        return MD5.md5(content);
    }

    /**
     * 判断中文
     *
     * @param str
     * @return
     */
    public static boolean isContainChinese(String str) {
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        }
        return false;
    }

    /**
     * 判断是不是字符串数字
     *
     * @param str
     * @return
     */
    public static boolean isNumeric(String str) {
        if (null == str) {
            return false;
        }
        // Accepts an optional + or - sign, one or more digits, and an optional fraction with at
        // least one digit: "-12.5" passes, while "1.", ".5", "1e3" and "" fail.
        Pattern pattern = Pattern.compile("^(\\-|\\+)?\\d+(\\.\\d+)?$");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }
}
