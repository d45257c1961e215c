package com.torrafen.moho.utils;

/**
 * Whether the screen has a notch, as the vendors that report it without a window tell it
 * (Xiaomi: system property ro.miui.notch; Huawei: HwNotchSizeUtil). Other devices: false.
 */
public class NotchUtils {

    public static boolean hasNotch() {
        try {
            if ("1".equals(BuildProp.load().getProperty("ro.miui.notch"))) {
                return true;
            }
        } catch (Exception e) {
            // no readable build properties
        }
        try {
            Class<?> util = Class.forName("com.huawei.android.util.HwNotchSizeUtil");
            return (Boolean) util.getMethod("hasNotchInScreen").invoke(null);
        } catch (Exception e) {
            return false;
        }
    }
}
