/*
 * Static helpers that work out days relative to now and return them as text through the shared
 * format. They cover the first and last day of this month and last month, this week's Monday and
 * Sunday, and yesterday. All methods except formatDate read the system clock and default time zone
 * at the moment of the call. getLastYear returns a Date rather than text.
 */
package com.bralevex.tcbox.flashdrawer.widget.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 关于日期的操作类
 */
public class DateUtils {

    private static String firstTimeCache;
    private static String endTimeCache;

    /**
     * Public and mutable, so assigning a different format changes the output of every method in
     * this class.
     */
    @SuppressLint("SimpleDateFormat")
    public static SimpleDateFormat format = new SimpleDateFormat("yyyy\u5e74M\u6708d\u65e5");

    /**
     * 获取上个月的第一天
     */
    public static String getbehandFirstTime() {
        Calendar cale = Calendar.getInstance();
        // Stepping back a month before setting day 1 keeps the month right on short months: 31
        // March first becomes 28 or 29 February, then 1 February.
        cale.add(Calendar.MONTH, -1);//前一月份
        cale.set(Calendar.DAY_OF_MONTH, 1);//一个月的第一天
        firstTimeCache = format.format(cale.getTime());
        return firstTimeCache;
    }

    /**
     * 获取上个月的最后一天
     */
    public static String getbehandEndTime() {

        Calendar ca = Calendar.getInstance();
        // A lenient Calendar reads day 0 as the day before the 1st, so on 15 May this yields 30
        // April, the last day of the previous month.
        ca.set(Calendar.DAY_OF_MONTH, 0);//上个月的最后一天
        endTimeCache = format.format(ca.getTime());
        return endTimeCache;
    }

    /**
     * 获取本月的第一天
     */
    public static String getThisFirstTime() {
        Calendar cale = Calendar.getInstance();
        cale.add(Calendar.MONTH, 0);//当前月份
        cale.set(Calendar.DAY_OF_MONTH, 1);//第一天
        return format.format(cale.getTime());
    }

    /**
     * 获取本月的最后一天
     */
    public static String getThisEndTime() {
        Calendar cale = Calendar.getInstance();
        // getActualMaximum gives the length of the current month, for example 29 for February in a
        // leap year or 30 for April.
        cale.set(Calendar.DAY_OF_MONTH, cale.getActualMaximum(Calendar.DAY_OF_MONTH));
        return format.format(cale.getTime());
    }

    /**
     * 获取本周的星期一
     */

    public static String getMonday() {
        int mondayPlus = weekdayOffset();
        GregorianCalendar currentDate = new GregorianCalendar();
        currentDate.add(GregorianCalendar.DATE, mondayPlus);
        Date monday = currentDate.getTime();
        return format.format(monday);//星期一
    }

    /**
     * 今天到本周星期一的天数偏移
     */
    private static int weekdayOffset() {
        // Calendar numbers Sunday 1 through Saturday 7; subtracting one and mapping 0 to 7 gives
        // Monday 1 to Sunday 7. 1 - dayOfWeek then steps back to Monday: Thursday (4) gives -3,
        // and Sunday (7) gives -6.
        Calendar cd = Calendar.getInstance();
        // 获得今天是一周的第几天，星期日是第一天，星期一是第二天......
        int dayOfWeek = cd.get(Calendar.DAY_OF_WEEK) - 1;
        // 星期日按一周的第七天计算
        if (dayOfWeek == 0) {
            dayOfWeek = 7;
        }
        if (dayOfWeek == 1) {
            return 0;
        } else {
            return 1 - dayOfWeek;
        }
    }

    /**
     * 获取本周的星期天
     */
    public static String getSunday() {
        int mondayPlus = weekdayOffset();
        GregorianCalendar currentDate = new GregorianCalendar();
        // Monday's offset plus six gives the Sunday that ends the week, so weeks run Monday to
        // Sunday; on a Sunday the total is 0 and the result is today.
        currentDate.add(GregorianCalendar.DATE, mondayPlus + 6);
        Date monday = currentDate.getTime();
        return format.format(monday);//星期天
    }

    /**
     * 获取昨天
     */
    public static String getYesterday() {

        GregorianCalendar currentDate = new GregorianCalendar();
        currentDate.add(GregorianCalendar.DATE, -1);//昨天的时间
        return formatDate(currentDate.getTime());
    }

    /**
     * 获取去年今天的时间
     */
    public static Date getLastYear() {

        GregorianCalendar currentDate = new GregorianCalendar();
        // Moving 29 February back a year gives 28 February, because the calendar clamps the day to
        // the shorter month.
        currentDate.add(GregorianCalendar.YEAR, -1);//去年的时间
        return currentDate.getTime();
    }

    /**
     * 获取当前时间
     */
    public static String getNow() {
        String t = format.format(new Date());
        return t;
    }

    /**
     * 格式化
     */
    public static String formatDate(Date date) {
        return format.format(date);
    }
}
