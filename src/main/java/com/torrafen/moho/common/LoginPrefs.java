package com.torrafen.moho.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

/**
 * The app's small stored settings (SharedPreferences "login_prefs"): last account, last login
 * time, last opened class, the class list per user, which guide layers were shown, settings
 * toggles and the token.
 *
 * saveLastLoginTime writes the time that getLastLoginTime reads (the splash screen lets a user
 * in offline for 13 days after it). setGuideShown and isGuideShown write and read one flag per
 * guide name.
 */
public class LoginPrefs {

    private static final String PREFS = "login_prefs";

    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_LAST_LOGIN_TIME = "last_login_time";
    private static final String KEY_LAST_CLASS_ID = "last_class_id";
    private static final String KEY_CLASS_ITEMS = "class_items_";
    private static final String KEY_GUIDE = "guide_";
    private static final String KEY_CACHE_ENABLED = "cache_enabled";
    private static final String KEY_NO_WIFI_PLAY = "no_wifi_play";
    private static final String KEY_TIME_OFFSET = "time_offset_";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_PERMISSIONS_ASKED = "permissions_asked";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getAccount(Context context) {
        return prefs(context).getString(KEY_ACCOUNT, "");
    }

    public static void saveAccount(Context context, String account) {
        prefs(context).edit().putString(KEY_ACCOUNT, account).apply();
    }

    public static long getLastLoginTime(Context context) {
        return prefs(context).getLong(KEY_LAST_LOGIN_TIME, 0L);
    }

    public static void saveLastLoginTime(Context context, long time) {
        prefs(context).edit().putLong(KEY_LAST_LOGIN_TIME, time).apply();
    }

    /** Id of the class opened last, "" if none. */
    public static String getLastClassId(Context context) {
        return prefs(context).getString(KEY_LAST_CLASS_ID, "");
    }

    public static void saveLastClassId(Context context, String classId) {
        prefs(context).edit().putString(KEY_LAST_CLASS_ID, classId).apply();
    }

    /** The class list of user userId as JSON, "" if none is stored. */
    public static String getClassItemsJson(Context context, String userId) {
        return prefs(context).getString(KEY_CLASS_ITEMS + userId, "");
    }

    public static void saveClassItemsJson(Context context, String json, String userId) {
        prefs(context).edit().putString(KEY_CLASS_ITEMS + userId, json).apply();
    }

    public static void setGuideShown(Context context, String guide, boolean shown) {
        prefs(context).edit().putBoolean(KEY_GUIDE + guide, shown).apply();
    }

    public static boolean isGuideShown(Context context, String guide) {
        return prefs(context).getBoolean(KEY_GUIDE + guide, false);
    }

    public static boolean isCacheEnabled(Context context) {
        return prefs(context).getBoolean(KEY_CACHE_ENABLED, false);
    }

    public static void setCacheEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(KEY_CACHE_ENABLED, enabled).apply();
    }

    public static boolean isNoWifiPlayEnabled(Context context) {
        return prefs(context).getBoolean(KEY_NO_WIFI_PLAY, false);
    }

    /** Server time minus device time (ms) stored for programme videoId, 0 if unknown. */
    public static long getTimeOffset(Context context, int videoId) {
        return prefs(context).getLong(KEY_TIME_OFFSET + videoId, 0L);
    }

    public static void saveToken(Context context, String token) {
        prefs(context).edit().putString(KEY_TOKEN, token).apply();
    }

    /**
     * True once, on the first start on Android 6 or later, when the app asks for its runtime
     * permissions.
     */
    public static boolean shouldRequestPermissions(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || prefs(context).getBoolean(KEY_PERMISSIONS_ASKED, false)) {
            return false;
        }
        prefs(context).edit().putBoolean(KEY_PERMISSIONS_ASKED, true).apply();
        return true;
    }
}
