package com.syletor.lady.utils;

import com.google.gson.Gson;

public class JsonUtil {

    private static Gson mGsom = null;

    /**
     * Creates one shared Gson on first use; the inner check stops a duplicate.
     */
    public static Gson getParser() {
        if (mGsom == null) {
            synchronized (JsonUtil.class) {
                if (mGsom == null) {
                    mGsom = new Gson();
                }
            }
        }
        return mGsom;
    }
}
