package com.torrafen.moho.common;

import android.util.Base64;

import com.google.gson.Gson;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * Packs request parameters into the one opaque string that the server takes as field "info"
 * (quickLogin, appointment).
 *
 * Encoding: the map as a JSON object (Gson), its UTF-8 bytes in Base64 (RFC 4648 standard
 * alphabet with padding, no line breaks). The server decodes it the same way: Base64 → UTF-8 →
 * JSON object of strings.
 */
public class ParamEncoder {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String encode(Map params) {
        String json = new Gson().toJson(params);
        return Base64.encodeToString(json.getBytes(UTF_8), Base64.NO_WRAP);
    }
}
