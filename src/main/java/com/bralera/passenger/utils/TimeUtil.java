package com.bralera.passenger.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间显示工具
 */
public class TimeUtil {

    /**
     * Labels for the days around today, from the day before yesterday (-2) to the day after
     * tomorrow (+2).
     */
    private static final String[] NEAR_DAYS = {"前天", "昨天", "今天", "明天", "后天"};

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * 按格式显示时间，例如 "yyyy-MM-dd"
     */
    public static String getDateTimeString(long milliseconds, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(milliseconds));
    }

    /**
     * 时:分，例如 "09:05"
     */
    public static String getTimeHm(long milliseconds) {
        return getDateTimeString(milliseconds, "HH:mm");
    }

    /**
     * 日期：前天/昨天/今天/明天/后天，其它日子 "MM月dd日"，不在今年再加年份 "yyyy年MM月dd日"
     */
    public static String getDay(long milliseconds) {
        int offset = dayOffset(milliseconds);
        if (offset >= -2 && offset <= 2) {
            return NEAR_DAYS[offset + 2];
        }
        if (isThisYear(milliseconds)) {
            return getDateTimeString(milliseconds, "MM月dd日");
        }
        return getDateTimeString(milliseconds, "yyyy年MM月dd日");
    }

    /**
     * 显示用的时间，例如 "今天 14:30"、"明天 09:00"、"03月05日 14:30"
     * The day part is the one of getDay. With abbreviate a time of today shows only "14:30" and
     * any other day only its day part.
     */
    public static String getTimeShowString(long milliseconds, boolean abbreviate) {
        if (abbreviate) {
            return dayOffset(milliseconds) == 0 ? getTimeHm(milliseconds) : getDay(milliseconds);
        }
        return getDay(milliseconds) + " " + getTimeHm(milliseconds);
    }

    /**
     * Calendar days from today to the day of the time: 0 today, 1 tomorrow, -1 yesterday.
     */
    private static int dayOffset(long milliseconds) {
        Calendar today = startOfDay(currentTimeMillis());
        Calendar day = startOfDay(milliseconds);
        int offset = 0;
        // Counted day by day, so a daylight-saving change does not shift the result.
        if (day.before(today)) {
            while (day.before(today) && offset > -3) {
                day.add(Calendar.DAY_OF_MONTH, 1);
                offset--;
            }
        } else {
            while (day.after(today) && offset < 3) {
                day.add(Calendar.DAY_OF_MONTH, -1);
                offset++;
            }
        }
        return offset;
    }

    private static Calendar startOfDay(long milliseconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliseconds);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    private static boolean isThisYear(long milliseconds) {
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(currentTimeMillis());
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(milliseconds);
        return now.get(Calendar.YEAR) == time.get(Calendar.YEAR);
    }
}
