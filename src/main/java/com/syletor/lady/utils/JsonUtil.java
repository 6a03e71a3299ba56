/*
 * Lazily creates one Gson instance on the first call, under a class lock, and returns that same
 * instance afterwards.
 */
package com.syletor.lady.utils;

import com.google.gson.Gson;

public class JsonUtil {

    private static Gson mGson = null;

    public static Gson getParser() {
        if (mGson == null) {
            synchronized (JsonUtil.class) {
                if (mGson == null) {
                    mGson = new Gson();
                }
            }
        }
        return mGson;
    }
}
