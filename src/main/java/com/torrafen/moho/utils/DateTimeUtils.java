/*
 * Static helpers that turn dates and times into display strings and back, using SimpleDateFormat
 * patterns and Android's DateUtils for locale-aware output. Several parsing methods reuse the
 * static formatter field, reassigning it before each use. Failures go to logException and a
 * fallback is returned instead of throwing: an empty string, 0 or a default year. daysBetween is
 * the one method that throws ParseException. formatRelativeTime produces "time ago" text: it
 * parses a string and hands the Date to formatRelativeTimeText, which picks a bucket by elapsed
 * milliseconds using the toSeconds/toMinutes/toHours chain.
 */
package com.torrafen.moho.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.format.DateUtils;
import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {

    /**
     * Reassigned by normalizeDate, parseToMillis and formatRelativeTime on every call, so it holds
     * whichever pattern was set last.
     */
    static SimpleDateFormat formatter;
    private static final String JUST_NOW = "刚刚";
    private static final String SECONDS_AGO = "秒前";
    private static final String MINUTES_AGO = "分钟前";
    private static final String HOURS_AGO = "小时前";
    private static final String DAYS_AGO = "天前";
    private static final String WEEKS_AGO = "周前";
    private static final String MONTHS_AGO = "月前";
    private static final String YEARS_AGO = "年前";

    /**
     * Millisecond lengths built up from one minute: 60,000, then 3,600,000 for an hour, 86,400,000
     * for a day and 604,800,000 for a week.
     */
    private static final long ONE_MINUTE_MILLIS = 60 * 1000;
    private static final long ONE_HOUR_MILLIS = 60 * ONE_MINUTE_MILLIS;
    private static final long ONE_DAY_MILLIS = 24 * ONE_HOUR_MILLIS;
    private static final long ONE_WEEK_MILLIS = 7 * ONE_DAY_MILLIS;

    /**
     * 获取当前时间
     *
     * @return
     */
    public static String getCurrentTime() {
        // Uses the default locale and time zone and keeps only the time of day.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        String date = sdf.format(new Date());
        return date;
    }

    public static String getCurrentDateTime() {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String date = df.format(new Date());
        return date;
    }

    public static String normalizeDate(String date) {
        formatter = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // Parsing and re-formatting with the same pattern normalises the text: parse reads
            // only the leading date part, so a trailing time is dropped, and lenient parsing rolls
            // out-of-range fields over, e.g. month 13 becomes January of the following year.
            date = formatter.format(formatter.parse(date));
        } catch (Exception e) {
            date = "";
            logException(DateTimeUtils.class, e);
        }
        return date;
    }

    /**
     * 转换日期格式
     * @param dateTime
     * @param from
     * @param to
     * @return
     */
    public static String convertDateFormat(String dateTime, String from, String to) {
        SimpleDateFormat formatFrom = new SimpleDateFormat(from);
        SimpleDateFormat formatTo = new SimpleDateFormat(to);
        try {
            // Only parse and format failures are caught here; an invalid pattern in from or to
            // throws from the constructors above, before the try.
            dateTime = formatTo.format(formatFrom.parse(dateTime));
        } catch (Exception e) {
            dateTime = "";
            logException(DateTimeUtils.class, e);
        }
        return dateTime;
    }

    /**
     * 获取当前时间
     *
     * @param context
     * @return
     */
    public static String formatNowDateTime(Context context) {
        // FORMAT_ABBREV_ALL shortens month and weekday names in the date-plus-time text.
        return DateUtils.formatDateTime(context, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL |
                        DateUtils.FORMAT_SHOW_TIME);
    }

    /**
     * 从某种指定格式的日期格式化成毫秒数
     *
     * @param date
     * @param format
     * @return
     */
    public static long parseToMillis(String date, String format) {
        // format of the date
        formatter = new SimpleDateFormat(format, Locale.getDefault());
        // Stays 0 when parsing fails, so callers get the epoch instead of an error.
        long millis = 0;
        try {
            Date d = formatter.parse(date);
            millis = d.getTime();
        } catch (ParseException e) {
            logException(DateTimeUtils.class, e);
        }
        return millis;
    }

    /**
     * 获取当前时间
     *
     * @param context
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatCurrentDate(Context context) {
        return DateUtils.formatDateTime(context, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_DATE);
    }

    /**
     * 获取当前时间
     *
     * @param context
     * @return
     */
    public static String formatCurrentDateShort(Context context) {
        return DateUtils.formatDateTime(context, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_WEEKDAY);
    }

    public static String formatDate(Context context, Date date) {
        return DateUtils
                .formatDateTime(context, date.getTime(), DateUtils.FORMAT_SHOW_WEEKDAY);
    }

    public static String formatDateString(Context context, String date) {
        // A string that fails to parse yields millis 0, which is then formatted as the epoch
        // rather than failing.
        long millis = parseToMillis(date, "yyyy-MM-dd hh:mm:ss");
        return DateUtils.formatDateTime(context, millis, DateUtils.FORMAT_SHOW_WEEKDAY);
    }

    public static String getCurrentDate() {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String date = df.format(new Date());
        return date;
    }

    /**
     * 时间格式化
     *
     * @param time
     * @param context
     * @return
     */
    private static String formatRelativeTimeText(Date time, Context context) {
        // diff is elapsed milliseconds; a time in the future makes it negative, which lands in the
        // first bucket, is lifted to 1 second and reads as JUST_NOW.
        long cur = new Date().getTime();
        long past = time.getTime();
        long diff = cur - past;
        String timeText;
        // Buckets are under 1 minute, under 45 minutes, under 1 day, and anything older gets
        // month-day and time.
        if (diff < ONE_MINUTE_MILLIS) {
            long seconds = toSeconds(diff);
            if (seconds <= 0) {
                seconds = 1;
            }
            timeText = seconds == 1 ? JUST_NOW : seconds + SECONDS_AGO;
        } else if (diff < 45 * ONE_MINUTE_MILLIS) {
            long minutes = toMinutes(diff);
            if(minutes <= 0){
                minutes=1;
            }
            timeText =  minutes + MINUTES_AGO;
        } else if (diff < ONE_DAY_MILLIS) {
            long hours = toHours(diff);
            // Between 45 and 59 minutes the hour count truncates to 0, e.g. 50 minutes = 3,000,000
            // ms gives 3000 s, 50 min, 0 h, so it is clamped to 1 and shows 1 with HOURS_AGO.
            if(hours <= 0){
                hours=1;
            }
            timeText =  hours + HOURS_AGO;
        }
        else {
            // The pattern has no year, so times from other years show only month, day and time.
            timeText = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(time);
        }
        return timeText;
    }


    /**
     * Integer division truncates at every step of the chain, so toHours of 7,199,999 ms is 7199 s,
     * 119 min, 1 h rather than 2.
     */
    private static long toSeconds(long mills) {
        return mills / 1000;
    }

    private static long toMinutes(long mills) {
        return toSeconds(mills) / 60;
    }

    private static long toHours(long mills) {
        return toMinutes(mills) / 60;
    }

    private static long toDays(long mills) {
        return toHours(mills) / 24;
    }

    private static long toMonths(long mills) {
        return toDays(mills) / 30;
    }

    private static long toYears(long mills) {
        return toMonths(mills) / 365;
    }

    /**
     * 时间格式化
     *
     * @param timeStr
     * @param context
     * @return
     */
    public static String formatRelativeTime(String timeStr, Context context) {
        String timeText = "";
        // Replacing T lets ISO-style values with a T between date and time parse with the
        // space-separated pattern below.
        timeStr = timeStr.replace("T", " ");
        // Locale.CHINA fixes the digit and symbol rules; the time zone is still the device
        // default.
        formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // Any parse failure is logged and leaves timeText as "".
        try {
            Date time = formatter.parse(timeStr);
            timeText = formatRelativeTimeText(time, context);
        } catch (Exception e) {
            logException(DateTimeUtils.class, e);
        }
        return timeText;
    }

    /**
     * 计算两个日期之间相差的天数
     *
     * @param smdate 较小的时间
     * @param bdate  较大的时间
     * @return 相差天数
     * @throws ParseException
     */
    public static int daysBetween(Date smdate, Date bdate) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Formatting to a date-only string and parsing back drops the time of day, so two instants
        // on the same calendar day give 0.
        smdate = sdf.parse(sdf.format(smdate));
        bdate = sdf.parse(sdf.format(bdate));
        Calendar cal = Calendar.getInstance();
        cal.setTime(smdate);
        long time1 = cal.getTimeInMillis();
        cal.setTime(bdate);
        long time2 = cal.getTimeInMillis();
        // Dividing as a double and rounding absorbs 23- or 25-hour days at daylight-saving
        // changes, e.g. 71 hours / 24 = 2.96 rounds to 3.
        long between_days = Math.round((time2 - time1) / (1000.0 * 3600 * 24));
        // The absolute value makes the result the same whichever argument is earlier.
        return Math.abs(Integer.parseInt(String.valueOf(between_days)));
    }


    /**
     * 获取当前时间
     *
     * @return
     */
    public static String getCurrentDateTimeNoLocale() {
        Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = sdf.format(d);
        return date;
    }

    /**
     * 解析日期时间中的年份，解析失败时返回2015
     * @param datetime
     * @param pattern
     * @return
     */
    public static int parseYear(String datetime, String pattern) {
        int year = 2015;
        SimpleDateFormat sdf=new SimpleDateFormat(pattern);
        Calendar c=null;
        try {
            Date d=sdf.parse(datetime);
            // Calendar uses the default time zone, the same one the parse assumed, so the year
            // matches the text.
            c=Calendar.getInstance();
            c.setTime(d);
            year = c.get(Calendar.YEAR);
        } catch (Exception e) {
            logException(DateTimeUtils.class, e);
        }
        return year;
    }

    private static void logException(Class clazz, Exception e) {
        // Logs only the exception's string form under the class's simple name, with no stack
        // trace.
        Log.e(clazz.getSimpleName(), e.toString());
    }

}
