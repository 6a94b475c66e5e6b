/*
 * Holds one API request and its outcome: the context, url, optional sorted params and callback
 * given by the caller, plus the response envelope and typed result that ApiRequestHelper fills in
 * on a pool thread.
 */
package com.quatatec.enter.http.threadpoll;

import android.content.Context;

import app.http.BaseCallback;
import com.quatatec.enter.http.response.ApiOuterResponse;

import java.util.TreeMap;

public class TaskParams<T> {
    Context context;
    String url;
    TreeMap<String, String> params;
    BaseCallback<T> callback;
    ApiOuterResponse response;
    T result;

    public TaskParams(Context context, String url, TreeMap<String, String> params, BaseCallback<T> callback) {
        this.context = context;
        this.url = url;
        this.params = params;
        this.callback = callback;
    }

    /**
     * params stays null and is passed to postJson as given.
     */
    public TaskParams(Context context, String url, BaseCallback<T> callback) {
        this.context = context;
        this.url = url;
        params = null;
        this.callback = callback;
    }
}
