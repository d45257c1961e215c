package com.torrafen.moho.v3.fragment.fourth.child;

import static java.nio.charset.StandardCharsets.UTF_8;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torrafen.moho.AppDriver;
import com.torrafen.moho.R;
import com.torrafen.moho.api.ApiClient;
import com.torrafen.moho.base.App;
import com.torrafen.moho.v3.activities.BindPhoneActivity;
import com.torrafen.moho.v3.activities.LoginActivity01;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BooleanSupplier;

/** Test steps shared by the Me tab tests: log in on the login screen and open tab 3 (我的). */
final class MeTab {
    private static AppDriver last;

    private MeTab() {
    }

    static AppDriver open(String phone) throws Exception {
        AppDriver.server().reset();
        ApiClient.init(); // the app made its REST client before the test set the server's address
        App.getInstance().setUser(null); // the session store outlives the test that signed in
        AppDriver app = last = AppDriver.launch();
        app.type(R.id.et_account, phone).click(R.id.tv_get_captcha);
        app.type(R.id.et_captcha, AppDriver.server().issuedCode(phone)).click(R.id.tv_login);
        until(app, () -> !(app.current() instanceof LoginActivity01));
        if (app.current() instanceof BindPhoneActivity) { // an account without a child's name asks for it first
            app.type(R.id.et_baby_name, "小宇").type(R.id.tv_baby_relationship, "爸爸").click(R.id.tv_bind);
            until(app, () -> !(app.current() instanceof BindPhoneActivity));
        }
        return app.clickText("我的");
    }

    /** Lets the app settle until the condition holds (server answers may take longer than one settle). */
    static AppDriver until(AppDriver app, BooleanSupplier condition) {
        for (int i = 0; i < 20 && !condition.getAsBoolean(); i++) {
            app.settle();
        }
        return app;
    }

    /** Ends the activities of the test, so their screens stop listening to the app's events, and signs out. */
    static void close() {
        while (last != null && last.current() != null) {
            last.current().finish();
            last.settle();
        }
        last = null;
        App.getInstance().setUser(null); // the next test's app would find the session otherwise
    }

    /** The fragment of the class shown in the current activity, at any depth. */
    static <T extends Fragment> T fragment(AppDriver app, Class<T> cls) {
        return fragment(((FragmentActivity) app.current()).getSupportFragmentManager(), cls);
    }

    private static <T extends Fragment> T fragment(FragmentManager fm, Class<T> cls) {
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f) && f.isVisible()) return cls.cast(f);
            T child = fragment(f.getChildFragmentManager(), cls);
            if (child != null) return child;
        }
        return null;
    }

    /** Asks the server directly, with the signed-in user's token: the answer's JSON. */
    static JsonObject server(String path, String form) throws Exception {
        return server(App.getInstance().getToken(), path, form);
    }

    static JsonObject server(String token, String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AppDriver.server().baseUrl() + path + "?access_token=" + token).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(UTF_8));
            }
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
        }
        return JsonParser.parseString(body.toString("UTF-8")).getAsJsonObject();
    }
}
