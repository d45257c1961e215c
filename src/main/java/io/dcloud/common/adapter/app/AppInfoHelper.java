/*
 * Caches the app's resources, assets, package name, version and manifest meta-data in static
 * fields so other code can read them without a Context. init fills the cache once and stores its
 * Context in AppRuntime.context, which the meta-data methods use later. release clears resources,
 * assets and package info so the next init loads them again. Until init runs, resource lookups
 * return 0 or an empty string.
 */
package io.dcloud.common.adapter.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;

/**
 * 信息
 */

public abstract class AppInfoHelper {

    /**
     * Also guards init: its body runs only while this is null.
     */
    public static Resources resources = null;
    static AssetManager assets = null;
    public static String versionName = null;
    public static int versionCode = 0;
    private static String packageName = null;

    public static boolean isInitialized = false;
    public static boolean isReady = false;
    public static PackageInfo packageInfo = null;
    /**
     * Loaded on the first meta-data read or write and reused after that, so a value put by
     * setMetaDataString is seen by later getMetaDataString calls.
     */
    static Bundle metaData = null;

    public static void init(Context context){
    	if ( resources == null ) {
    		resources = context.getResources();
    		AppRuntime.context = context;
    		assets = context.getAssets();
    		ApplicationInfo applicationInfo = context.getApplicationInfo();
			// If the package lookup fails, packageName is still set, but versionName and
			// versionCode keep their defaults of null and 0.
			try {
				packageName = applicationInfo.packageName;
				packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
				versionName = packageInfo.versionName;
				versionCode = packageInfo.versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
    	}
    }

    public static void release(){
    	// Setting resources to null lets the next init run its body again.
    	AppState.release();
    	io.dcloud.common.adapter.core.CoreState.reset();
    	resources = null;
    	assets = null;
    	packageInfo = null;
    }

    public static String getMetaDataString(String key){
    	String strValue = null;
		try {
			// init must run first to set AppRuntime.context and packageName; otherwise the lookup
			// throws, the exception is caught and null is returned.
			if ( metaData == null ) {
				PackageManager packageManager = AppRuntime.context.getPackageManager();
				ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA); 
				metaData = appInfo.metaData;
			}
			if ( metaData != null ) {
				// String.valueOf turns a missing key into the text "null" and a non-string value,
				// such as an integer, into its text form.
				strValue = String.valueOf(metaData.get(key));
			}
		} catch( Exception e ) {
			e.printStackTrace();
		}
    	return strValue;
    }

    public static void setMetaDataString(String key, String value){
    	try {
    		if ( metaData == null ) {
    			PackageManager packageManager = AppRuntime.context.getPackageManager();
    			ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA); 
				metaData = appInfo.metaData;
    		}
    		if ( metaData != null ) {
    			metaData.putString(key, value);
    			System.out.println("meta data = " + metaData.get(key));
    		}
		} catch( Exception e ) {
			e.printStackTrace();
		}
    }

    public static int getResourceId(String name, String defType){
    	return (resources != null) ? resources.getIdentifier(name, defType, packageName) : 0;
    }

    public static int getResourceIdInContext(Context ctx, String name, String defType){
        int rId;
        Context con;
        try {
            // Builds a fresh package context instead of using the cached resources, so this works
            // before init.
            con = ctx.createPackageContext(ctx.getPackageName(), Context.CONTEXT_IGNORE_SECURITY);
            rId = con.getResources().getIdentifier(name, defType, ctx.getPackageName());
        } catch (PackageManager.NameNotFoundException e) {
            rId = 0;
            e.printStackTrace();
        }
        return rId;
    }

    public static String getStringById(int id){
    	return (resources != null ) ? resources.getString(id) : "";
    }
    
    
    /**
     * 是否有沉浸式状态栏  
     * @param ctx 上下文
     * @return 是否开启沉浸式状态栏
     */  
    public static boolean hasImmersedStatusBar(Context ctx) {  
        // 版本号小于4.4，直接返回  
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {  
            return false;  
        }  
        boolean flag = false;  
        try {  
            // Reads the meta-data again on each call instead of using the cached bundle; a missing
            // key gives false.
            ApplicationInfo info = ctx.getPackageManager().getApplicationInfo(  
            		ctx.getPackageName(), PackageManager.GET_META_DATA);  
            if (info != null) {  
                Bundle metaData = info.metaData;  
                if (metaData != null) {  
                	flag = metaData.getBoolean("immersed.status.bar", false);  
                }  
            }  
        } catch (PackageManager.NameNotFoundException e) {  
            e.printStackTrace();  
        }  
        return flag;  
    }  
}
