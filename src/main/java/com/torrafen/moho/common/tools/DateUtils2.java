/*
 * Formats and parses date-time text with SimpleDateFormat in the default locale and time zone,
 * creating a new formatter on each call so no instance is shared between threads.
 * timeAgoFromString and timeAgo produce the same relative labels: the first parses a yyyy-MM-dd
 * HH:mm:ss string, the second takes epoch milliseconds. For gaps over four days, both fall back to
 * formatMillis for an absolute yyyy-MM-dd HH:mm. parseTime goes the other way, turning patterned
 * text back into milliseconds.
 */
package com.torrafen.moho.common.tools;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils2 {
    @SuppressLint("SimpleDateFormat")
    public  static String nowDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    @SuppressLint("SimpleDateFormat")
    public static String nowShortDateTime() {
        return new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date());
    }

    @SuppressLint("SimpleDateFormat")
    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatDate(Date date){
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatShortDate(Date date){
        return new SimpleDateFormat("MM-dd").format(date);
    }

    //得到几天前的时间
    public static String timeAgoFromString(String dstr) {
        // Only ParseException is handled; for an unparseable dstr the trace is printed and "" is
        // returned.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String datetime = "";
        try{
            Date nowd = new Date();
            long now = nowd.getTime();
            Date date = formatter.parse(dstr);
            long ago = date.getTime();
            long diff = now - ago;
            // Integer division truncates, so a 30-hour gap gives days 1, hours 30 and minutes
            // 1800; only the unit chosen below is shown.
            long days = diff / (1000 * 60 * 60 * 24);
            long hours = diff / (1000 * 60 * 60);
            long minutes = diff / (1000 * 60);
            // Every threshold is strict: over four days prints the absolute time, over one day
            // whole days, over one hour whole hours, and one minute or more whole minutes. Under a
            // minute, or a future time where diff is negative, gives the "just now" label. The int
            // product 345600000 fits in an int, so it does not overflow.
            if(diff > 4*24*60*60*1000) {
                // ago is turned into a decimal string only because formatMillis takes a String and
                // parses it back with Long.parseLong.
                datetime = formatMillis(ago+"", "yyyy-MM-dd HH:mm");
            }else if(diff > 1*24*60*60*1000){
                datetime = ""+days+"天前";
            }else if(diff >1*60*60*1000) {
                datetime = ""+hours+"小时前";
            }else if(minutes > 0){
                datetime = ""+minutes+"分前";
            }else{
                datetime = "刚刚";
            }
        } catch(ParseException e) {
            e.printStackTrace();
        }
        return datetime;
    }

    /**
     * Same branches as timeAgoFromString, but with no parse step and so no failure path. A time 90
     * minutes ago gives diff 5400000, which is above one hour, so hours is 1 and the label reads
     * one hour ago.
     */
    public static String timeAgo(long time){
        String datetime = "";
        long now = System.currentTimeMillis();
        long ago = time;
        long diff = now - ago;
        long days = diff / (1000 * 60 * 60 * 24);
        long hours = diff / (1000 * 60 * 60);
        long minutes = diff / (1000 * 60);
        if (diff > 4 * 24 * 60 * 60 * 1000) {
            datetime = formatMillis(ago + "", "yyyy-MM-dd HH:mm");
        } else if (diff > 1 * 24 * 60 * 60 * 1000) {
            datetime = "" + days + "天前";
        } else if (diff > 1 * 60 * 60 * 1000) {
            datetime = "" + hours + "小时前";
        } else if (minutes > 0) {
            datetime = "" + minutes + "分前";
        } else {
            datetime = "刚刚";
        }
        return datetime;
    }

    //根据毫秒计算时间
    public static String formatMillis(String ms, String pattern) {
        // A non-numeric ms throws NumberFormatException, and an invalid pattern makes the
        // SimpleDateFormat constructor throw IllegalArgumentException; neither is caught here.
        long msl = Long.parseLong(ms);
        Date date=new Date(msl);
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    //将指定格式的时间转成毫秒数
    public static long parseTime(String time, String pattern){
        // On ParseException the trace is printed and 0 is returned, the same value as the epoch
        // instant itself.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        long ms = 0;
        try {
            ms = sdf.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ms;
    }
}
