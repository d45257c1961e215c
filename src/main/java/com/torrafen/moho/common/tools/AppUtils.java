/*
 * Groups unrelated static helpers: app version and connectivity queries against Android system
 * services, Chinese labels built from a date string or a numeric weather code, null-tolerant
 * string helpers, and closing streams without propagating IOException. None of them hold state.
 * The string helpers chain: stripAdministrativeSuffix goes through getIfNotEmpty, which calls
 * concatIfNotEmpty with an empty prefix, so a null input becomes "" before the regex runs.
 */
package com.torrafen.moho.common.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.torrafen.moho.R;

import java.io.Closeable;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Utils.
 */
public class AppUtils {

    /**
     * Looks up this app's own package with flags 0 and returns its versionName. Any exception is
     * printed, and the can_not_find_version_name string resource is returned instead.
     */
    public static String getVersionName(Context context) {
        String versionName;

        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            versionName = context.getString(R.string.can_not_find_version_name);
        }

        return versionName;
    }

    /**
     * Uses the same package lookup as getVersionName, but a failed lookup leaves the result at 0.
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;

        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    /**
     * Returns false for a null context or when there is no active network. Otherwise it reports
     * isAvailable of the active network, which is a weaker test than being connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        if(context == null) {
            return false;
        } else {
            NetworkInfo netinfo = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            return netinfo != null && netinfo.isAvailable();
        }
    }

    /**
     * Parses with pattern yyyy-MM-dd in the default time zone, so a string that does not match
     * throws ParseException to the caller. The name stays "" only if no DAY_OF_WEEK case matches.
     */
    public static String getWeekdayName(String date) throws Exception {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        cal.setTime(sdf.parse(date));
        String name = "";

        switch (cal.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                name = "星期日";
                break;
            case Calendar.MONDAY:
                name = "星期一";
                break;
            case Calendar.TUESDAY:
                name = "星期二";
                break;
            case Calendar.WEDNESDAY:
                name = "星期三";
                break;
            case Calendar.THURSDAY:
                name = "星期四";
                break;
            case Calendar.FRIDAY:
                name = "星期五";
                break;
            case Calendar.SATURDAY:
                name = "星期六";
                break;
        }

        return name;
    }

    /**
     * An empty or null target drops the prefix too and gives "". Otherwise the result is prefix
     * then target, e.g. (":", "abc") gives ":abc".
     */
    public static String concatIfNotEmpty(String prefix, String target) {
        return TextUtils.isEmpty(target) ? "" : TextUtils.concat(prefix, target).toString();
    }

    /**
     * Maps null to "" and returns any non-empty string unchanged.
     */
    public static String getIfNotEmpty(String target) {
        return concatIfNotEmpty("", target);
    }

    /**
     * Exactly 100 gives sunny, and 101 to 213 or 500 to 901 give overcast. Of the remaining codes,
     * 300 to 406 give rain and the rest give the error label. For example, 150 gives overcast, 350
     * gives rain, 600 gives overcast, and 250 or 0 give error.
     */
    public static String getWeatherDescription(int code) {
        if(code == 100) {
            return "晴";
        } else if((code < 101 || code > 213) && (code < 500 || code > 901)) {
            return (code < 300 || code > 406) ? "错误" : "雨";
        } else {
            return "阴";
        }
    }

    /**
     * replaceAll removes every listed suffix wherever it occurs in the string, not only at the
     * end. Null input yields "".
     */
    public static String stripAdministrativeSuffix(String str) {
        return getIfNotEmpty(str).replaceAll("(?:省|市|自治区|特别行政区|地区|盟)", "");
    }

    /**
     * Closes 'closeable', printing any IOException. Does nothing if 'closeable' is null.
     */
    public static void closeQuietly(Closeable closeable) {
        // Only IOException is caught; runtime exceptions thrown by close still reach the caller.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
