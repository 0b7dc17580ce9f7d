package com.bralera.passenger.utils;

import java.text.DecimalFormat;

public class StringUtils {
    public static final String EMPTY_STRING = "";

    /**
     * 格式化定价
     */
    public static String moneyFormatDetail(double amount) {
        // Zero, negative and NaN amounts all print as "¥ 0.00"; only positive amounts are
        // formatted, for example 12.345 becomes "¥ 12.35" with DecimalFormat's default HALF_EVEN
        // rounding.
        if (amount > 0) {
            DecimalFormat formatter = new DecimalFormat("0.00");
            return "¥ " + formatter.format(amount);
        } else {
            return "¥ 0.00";
        }
    }

    /**
     * 格式化定价
     */
    public static String moneyFormat(double amount) {
        if (amount > 0) {
            DecimalFormat formatter = new DecimalFormat("0.00");
            return formatter.format(amount);
        } else {
            return "0.00";
        }
    }

    /**
     * 自定义方式格式化
     */
    public static String formatData(double value, String decimal) {
        if (value > 0) {
            DecimalFormat formatter = new DecimalFormat(decimal);
            return formatter.format(value);
        } else {
            // Non-positive values skip the pattern and use String.valueOf, so -1.5 gives "-1.5"
            // and 0 gives "0.0".
            return String.valueOf(value);
        }
    }

    /**
     * 自定义方式格式化
     */
    public static double formatDataDou(double value, String decimal) {
        if (value > 0) {
            DecimalFormat formatter = new DecimalFormat(decimal);
            // The formatted text is parsed back, so a pattern with grouping or a locale that uses
            // a comma decimal separator makes parseDouble throw NumberFormatException.
            return Double.parseDouble(formatter.format(value));
        } else {
            return value;
        }
    }


    /**
     * Removes control characters (char &lt;= 32) from both
     * ends of this String, handling <code>null</code> by returning
     * an empty String ("").
     *
     * @param str  the String to be trimmed, may be null
     * @return the trimmed string, or an empty String if <code>null</code> input
     */
    public static String trimToEmpty(final String str) {
        return str == null ? EMPTY_STRING : str.trim();
    }

    /**
     * <p>检查一个字符串是否为空或只包含空白字符</p>
     *
     * @param str  the String to check, may be null
     * @return {@code true} if the String is null, empty or
     *  whitespace
     */
    public static boolean isBlank(String str) {
        int strLen;
        if (str == null || (strLen = str.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            if (Character.isWhitespace(str.charAt(i)) == false) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断字符串非空
     */
    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /**
    *@说明：将秒转换为时间
    */
    public static String secToTime(int time){
        int hour = 0;
        int minute = 0;
        // Exactly 3600 seconds falls into the else branch and gives "60分钟", not "1小时".
        if(time > 3600){
            hour = time/3600;
            minute = (time%3600)/60;
        }else{
            minute = time/60;
        }
        if (hour > 0){
            return ""+ hour + "小时" + (minute==0?"":minute+"分钟");
        }else if( minute<=1){
            minute = 1;
        }
        return minute+"分钟";
    }

    public static String getWaitingTime(int min){
        int hour=0;
        // Exactly 60 minutes stays as "60分钟"; 125 becomes "2小时5分钟".
        if (min>60){
            hour=min/60;
            min=min%60;
        }
        if (hour>0){
            return ""+ hour + "小时" + (min==0?"":min+"分钟");
        }
        return min+"分钟";
    }

}
