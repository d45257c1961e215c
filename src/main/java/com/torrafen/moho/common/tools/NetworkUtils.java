/*
 * Static helpers that ask ConnectivityManager, WifiManager, TelephonyManager and NetworkInterface
 * about connection state, network type labels, the Wi-Fi SSID and a local IPv4 address, plus a
 * prompt shown on non-Wi-Fi networks. That prompt is built once into the static dialogBuilder. Its
 * button listeners, WifiSettingsClickListener and DismissClickListener, call back into
 * openWifiSettings and dismissDialog; those two and the cancel listener reset dialogBuilder to
 * null, so the next showNonWifiDialog rebuilds it. The checks overlap but differ: some use
 * isConnectedOrConnecting, some isConnected, some isAvailable, and some look only at the active
 * network.
 */
package com.torrafen.moho.common.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 网络工具类
 */
public abstract class NetworkUtils {

    /**
     * 判断 WIFI 网络是否可用
     *
     * @param context Context
     * @return if network is available, return <code>true</code>, else return <code>false</code>
     */
    public static boolean isWifiConnected(Context context) {
        // Looks up the Wi-Fi network by type, whether or not it is the active one. A connection
        // still being set up counts as connected.
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * 判断 MOBILE 网络是否可用
     *
     * @param context Context
     * @return if network is available, return <code>true</code>, else return <code>false</code>
     */
    public static boolean isMobileConnected(Context context) {
        // Same test as isWifiConnected, applied to the mobile network, but a null
        // ConnectivityManager gives false instead of failing.
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo mobNetInfo = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobNetInfo != null) {
                if (mobNetInfo.isConnectedOrConnecting()) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Goes through the application context and scans every entry from getAllNetworkInfo, returning
     * true at the first CONNECTED one. CONNECTING does not count here. A null manager, a null
     * array or no connected entry all give false.
     */
    public static boolean isAnyNetworkConnected(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getApplicationContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        if (connMgr != null) {
            NetworkInfo[] netInfoArray = connMgr.getAllNetworkInfo();
            if (netInfoArray != null) {
                for (int i = 0; i < netInfoArray.length; i++) {
                    if (netInfoArray[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
                return false;
            }
        }
        return false;
    }

    /**
     * 检测当前网络是否可用(for Activity)
     *
     * @return true or false
     */
    public static boolean isActivityNetworkAvailable(Activity context) {
        // Any exception while fetching the active network is printed and treated as no network.
        // This is the same test as isNetworkAvailable, only typed to take an Activity.
        boolean available = false;
        NetworkInfo networkinfo = null;
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            networkinfo = cm.getActiveNetworkInfo();
        }catch (Exception e){
            e.printStackTrace();
        }
        if (networkinfo != null && networkinfo.isAvailable()) {
            available = true;
        }
        return available;
    }

    /**
     * Exceptions are printed and give false; for example, a null context throws
     * NullPointerException inside the try and the method returns false.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo networkinfo = null;
        boolean available = false;
        try {
             networkinfo = ((ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (networkinfo != null && networkinfo.isAvailable()) {
            available = true;
        }
        return available;
    }


    /**
     * Returns the SSID exactly as WifiInfo reports it, and null only when getConnectionInfo
     * returns null.
     */
    public static String getWifiSsid(Context context) {
        WifiManager wf = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        final WifiInfo wifiInfo = wf.getConnectionInfo();
        if (wifiInfo != null) {
            return wifiInfo.getSSID();
        }
        return null;
    }

    @SuppressLint("DefaultLocale")
    public static String getNetworkTypeName(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // 没有连接任何网络时为null
        String netTypeStr = "null";
        // Lower-cases the type name. For non-Wi-Fi networks, the lower-cased extra info replaces
        // it when present, and if that equals "#777" the subtype name replaces it as reported,
        // without lower-casing. With no active network, the result is the four-letter string
        // "null", not a null reference.
        if (info != null && info.getTypeName() != null) {
            netTypeStr = info.getTypeName().toLowerCase();
            if (!netTypeStr.equals("wifi")) {
                netTypeStr = info.getExtraInfo() == null ? netTypeStr : info.getExtraInfo().toLowerCase();
                if (netTypeStr.equals("#777")) {
                    netTypeStr = info.getSubtypeName() == null ? netTypeStr : info.getSubtypeName();
                }
            }
        }
        return netTypeStr;
    }

    /**
     * 获取当前网络类型
     *
     * @return 网络类型名称
     */
    public static String getNetworkTypeLabel(Context context) {
        // Starts from the string "null". A connected mobile network is first classified as "4g",
        // "3g" or "2g" from the radio type. A connected Wi-Fi network then overrides that, so
        // "wifi" wins when both are up.
        String netType = "null";
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo dataNetworkInfo = cm
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        if (dataNetworkInfo != null && dataNetworkInfo.isConnected()) {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // Only LTE maps to "4g". Any radio type not listed, e.g. NETWORK_TYPE_UNKNOWN, falls
            // to the default and keeps "null".
            switch (tm.getNetworkType()) {
                case TelephonyManager.NETWORK_TYPE_LTE:
                    netType = "4g";
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    netType = "3g";
                    break;
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    netType = "2g";
                    break;
                default:
                    netType = "null";
                    break;
            }
        }
        // Checked after the mobile branch so that a connected Wi-Fi network decides the result.
        NetworkInfo wifiNetworkInfo = cm
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetworkInfo != null && wifiNetworkInfo.isConnected()) {
            netType = "wifi";
        }
        return netType;
    }

    /**
     * 获取当前网络类型
     *
     * @return 网络类型值
     */
    public static int getConnectedNetworkKind(Context context){
        // Mobile connected alone gives 0. A connected Wi-Fi network gives 1 even when mobile is
        // also connected, because this check runs last and overwrites the 0.
        int kind = -1; // 未连接
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo dataNetworkInfo = cm
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (dataNetworkInfo != null && dataNetworkInfo.isConnected()) {
            kind = 0;
        }
        NetworkInfo wifiNetworkInfo = cm
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetworkInfo != null && wifiNetworkInfo.isConnected()) {
            kind = 1;
        }
        return kind;
    }

    /**
     * 获取当前活跃的网络类型
     *
     * @param context Context
     * @return {@link NetworkInfo#getType()} 网络类型
     */
    public static int getActiveNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // Gives -1 with no active network, otherwise a ConnectivityManager type constant such as
        // TYPE_WIFI or TYPE_MOBILE.
        return info == null ? -1 : info.getType();
    }

    /**
     * Switches on TelephonyManager radio types, not ConnectivityManager types, and covers fewer of
     * them than getNetworkTypeLabel. For example, LTE, HSPA and 1xRTT all give "other" here.
     */
    public static String getNetworkGeneration(int networkType) {
        String type;
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
                type = "2g";
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                type = "3g";
                break;
            default:
                type = "other";
        }
        return type;
    }

    /**
     * Shared across calls and built only while null. As long as it is held, later calls reuse the
     * first caller's context and listeners; both button handlers and cancelling reset it to null.
     */
    private static AlertDialog.Builder dialogBuilder = null;

    /**
     * 弹出非WIFI网络的原生dialog提示
     */
    public static void showNonWifiDialog(final Context context) {
        // A builder is made only while none is held. Builder.show creates a new AlertDialog on
        // each call, so calling again before the first dialog is closed displays a second dialog
        // built from the same builder.
        if (dialogBuilder == null) {
            dialogBuilder = new AlertDialog.Builder(context);
            dialogBuilder.setTitle("提示!");
            dialogBuilder.setMessage("你正在使用非WIFI网络，建议在wifi下使用。");
            // The listener keeps this first caller's context; openWifiSettings later uses it to
            // start the settings screen.
            dialogBuilder.setPositiveButton("设置", WifiSettingsClickListener.create(context));
            // 取消，关掉非WIFI网络提示的Dialog
            dialogBuilder.setNegativeButton("取消", DismissClickListener.getInstance());
            // Cancelling, e.g. with the back key, does not go through either button listener, so
            // the builder has to be cleared here as well.
            dialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    dialogBuilder = null;
                }
            });
            dialogBuilder.create();
        }
        dialogBuilder.show();
    }
    /**
     * Dismisses the dialog, then starts the system wireless settings screen with the given
     * context. Any exception, such as ActivityNotFoundException, is printed. The finally block
     * clears dialogBuilder in every case, so the next showNonWifiDialog builds a fresh one.
     */
    static void openWifiSettings(Context context, DialogInterface dialog, int which) {
        try {
            dialog.dismiss();
            // 开启系统无线设置界面
            context.startActivity(new Intent(
                    Settings.ACTION_WIRELESS_SETTINGS));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dialogBuilder = null;
        }
    }


    /**
     * Reached from DismissClickListener on the negative button; the finally block clears
     * dialogBuilder even if dismiss throws.
     */
    static void dismissDialog(DialogInterface dialog, int which) {
        try {
            // 取消，关掉非WIFI网络提示的Dialog
            dialog.dismiss();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dialogBuilder = null;
        }
    }


    /**
     * 返回当前连接wifi的ssid,如果没有连接信息,则返回null
     */
    public static String getCurrentSsid(Context context) {
        // Same result as getWifiSsid: the SSID as WifiInfo gives it, or null when there is no
        // connection info.
        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        return wifiManager.getConnectionInfo() != null ? wifiManager
                .getConnectionInfo().getSSID() : null;
    }

    /**
     * 是否wifi连接
     */
    public static boolean isWifiActive(Context context) {
        // True only when the active network's type is TYPE_WIFI; no active network gives false.
        NetworkInfo info = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return (info == null || info.getType() != ConnectivityManager.TYPE_WIFI) ? false
                : true;
    }

    /**
     * Same test as isWifiActive, for TYPE_MOBILE.
     */
    public static boolean isMobileActive(Context context) {
        NetworkInfo info = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE) ? false
                : true;
    }

    /**
     * Walks interfaces and their addresses in enumeration order and returns the first non-loopback
     * IPv4 address as text, skipping IPv6 addresses. It returns "" when none is found or listing
     * the interfaces throws SocketException.
     */
    public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (inetAddress instanceof Inet4Address
                            && !inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return "";
    }

}
