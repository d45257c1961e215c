/*
 * Answers calls from pages running in the DCloud H5+ web view. Each public method takes the
 * calling WebViewContext and a JSONArray of arguments, and the getters use the first entry as the
 * callback id. The getters fill a small pojo from app state (cached user, token, preferences,
 * package info, network type), serialize it with Gson and pass the JSON to JSUtil.execCallback
 * with OK status. utilShare and utilPay send nothing back to the page; they copy argument entries
 * into a ShareInfo or PayEntity and post an event on the default EventBus for a subscriber to act
 * on. The plugin keeps no state between calls.
 */
package com.torrafen.moho.v3.webview.H5PlusPlugin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.gson.Gson;
import com.torrafen.moho.base.App;
import com.torrafen.moho.common.LoginPrefs;
import com.torrafen.moho.common.tools.NetworkUtils;
import com.torrafen.moho.data.pojo.PayEntity;
import com.torrafen.moho.data.pojo.ShareInfo;
import com.torrafen.moho.data.pojo.User;
import com.torrafen.moho.v3.webview.H5PlusPlugin.pojo.NetInfo;
import com.torrafen.moho.v3.webview.H5PlusPlugin.pojo.UserInfo;
import com.torrafen.moho.v3.webview.H5PlusPlugin.pojo.UserSetting;
import com.torrafen.moho.v3.webview.H5PlusPlugin.pojo.VersionInfo;
import com.torrafen.moho.v3.webview.event.H5PayEvent;
import com.torrafen.moho.v3.webview.event.H5ShareEvent;

import io.dcloud.common.core.WebViewContext;
import io.dcloud.common.core.StandardFeature;
import io.dcloud.common.util.JSUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

public class PGPlugin extends StandardFeature {


    public PGPlugin() {
    }

    /**
     * The host framework calls this at start; the plugin has nothing to prepare, so the body is
     * empty.
     */
    @Override
    public void onStart(Context arg0, Bundle arg1, String[] arg2) {
    }

    public void userGetUserInfoAndToken(WebViewContext pWebview, JSONArray pArgs){

        // Reads the cached User and pairs its profile fields with the current access token, so the
        // page gets both in one JSON object.
        User user = (User) App.getInstance().getUserCache().get();
        UserInfo info = new UserInfo();
        info.setHeadPic(user.pHeadUrl);
        info.setMobile(user.uMobile);
        info.setNickName(user.username);
        info.setpId(user.pId);
        info.setRealName(user.realName);
        info.setAccessToken(App.getInstance().getToken());

        Gson gson = new Gson();
        String resultJson = gson.toJson(info);

        // Index 0 holds the callback id the page registered, and the JSON is delivered to that
        // callback.
        JSUtil.execCallback(pWebview, pArgs.optString(0),  resultJson , JSUtil.OK,false);

    }

    public void appGetUserSet(WebViewContext pWebview, JSONArray pArgs){
        UserSetting setting = new UserSetting();
        // The no-Wi-Fi playback preference goes to the page as a string flag, not as a JSON
        // boolean.
        boolean bool = LoginPrefs.isNoWifiPlayEnabled(App.getContext());
        String  enable = "0";
        if (bool){
            enable = "0";
        }else {
            enable = "1";
        }
        setting.setIsNoWifiPlay(enable);

        Gson gson = new Gson();
        String resultJson = gson.toJson(setting);

        JSUtil.execCallback(pWebview, pArgs.optString(0),   resultJson , JSUtil.OK,false);
    }

    public void appGetAPPVer(WebViewContext pWebview, JSONArray pArgs){
        VersionInfo info = new VersionInfo();

        Context context = App.getContext();
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo = null;
        // If the package lookup fails, the exception is only logged and the callback still runs,
        // with the version fields left unset (Gson omits null fields by default).
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(),0);
            String version = packInfo.versionName;
            int versionCode = packInfo.versionCode;

            info.setVersionCode(versionCode+"");
            info.setVersion(version);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        Gson gson = new Gson();
        String resultJson = gson.toJson(info);

        JSUtil.execCallback(pWebview, pArgs.optString(0),  resultJson , JSUtil.OK,false);
    }

    public void utilShare(WebViewContext pWebview, JSONArray pArgs){

        pArgs.optString(0);
        ShareInfo info = new ShareInfo();

        // Indexes 2, 3, 4 and 7 carry the title, content, picture URL and link URL; the other
        // entries are not read.
        info.setTitle(pArgs.optString(2));
        info.setContent(pArgs.optString(3));
        info.setPicUrl(pArgs.optString(4));
        info.setLinkUrl(pArgs.optString(7));

        H5ShareEvent event = new H5ShareEvent(info);
        // The actual sharing is done by whichever subscriber handles H5ShareEvent on the default
        // EventBus.
        EventBus.getDefault().post(event);

    }
    public void utilPay(WebViewContext pWebview, JSONArray pArgs){

        pArgs.optString(0);
        pArgs.optString(1);

        // The event carries the pay type plus a PayEntity filled from the arguments; the page gets
        // no callback from this method.
        H5PayEvent event = new H5PayEvent();

        event.setPayType(pArgs.optString(1));

        PayEntity payEntity = new PayEntity();
        payEntity.setAppid(pArgs.optString(1));
        payEntity.setPartnerid(pArgs.optString(1));
        payEntity.setNoncestr(pArgs.optString(1));
        payEntity.setPackageType(pArgs.optString(1));
        payEntity.setPrepayid(pArgs.optString(1));
        payEntity.setSign(pArgs.optString(1));
        payEntity.setTimestamp(pArgs.optString(1));

        event.setPayEntity(payEntity);

        EventBus.getDefault().post(event);
    }


    public void getNetInfo(WebViewContext pWebview, JSONArray pArgs){

        String callbackid = pArgs.optString(0);

        NetInfo info = new NetInfo();
        // The network type comes from NetworkUtils.getNetworkTypeLabel on the app context; the IP
        // is not looked up.
        info.setNetType(NetworkUtils.getNetworkTypeLabel(App.getContext()));
        info.setIp("");

        Gson gson = new Gson();
        String resultJson = gson.toJson(info);

        JSUtil.execCallback(pWebview, callbackid,   resultJson , JSUtil.OK,false);

    }



}
