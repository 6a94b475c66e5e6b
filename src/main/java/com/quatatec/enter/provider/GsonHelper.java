/*
 * Creates one default Gson when the class loads and hands that same instance to every caller.
 */
package com.quatatec.enter.provider;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 共用的 Gson 实例
 */
public class GsonHelper {
    private static final GsonHelper INSTANCE = new GsonHelper();
    private final Gson gson = new GsonBuilder().create();

    private GsonHelper() {
    }

    public static GsonHelper getInstance() {
        return INSTANCE;
    }

    public Gson getGson() {
        return gson;
    }
}
