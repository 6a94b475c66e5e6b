/*
 * Runs HTTP requests for the SDK on a new TaskExecutor per call and turns each reply into callback
 * calls. Each method builds an anonymous executor. Its runTask does the blocking request on a pool
 * thread, fills the shared TaskParams with an ApiOuterResponse envelope and a typed result, and
 * returns that same object. onTaskSucceeded then reads it on the executor's Handler thread and
 * calls onSuccess or onFailure, followed by onFinish. requestApi and requestUrl parse a JSON
 * envelope and map failures to ResponseCode values, while requestString hands back the raw body;
 * all three must be called from a thread with a Looper, because the executor's Handler binds to
 * the calling thread.
 */
package com.quatatec.enter.http.threadpoll;

import android.text.TextUtils;
import android.util.Log;

import com.quatatec.enter.Utils.DeviceUtil;
import com.quatatec.enter.Utils.JsonUtils;
import com.quatatec.enter.Utils.MyUtil;
import com.quatatec.enter.XNSDK;
import com.quatatec.enter.http.response.ApiOuterResponse;
import com.quatatec.enter.http.response.ResponseCode;
import com.quatatec.enter.provider.GsonHelper;

import app.http.ApiCallback;
import app.http.HttpClient2;

import java.io.IOException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Holds only static entry points; each call gets its own executor with the default
 * Integer.MAX_VALUE limit, so a request is never queued behind another here.
 */
public class ApiRequestHelper {

    /**
     * POSTs taskParams.params as JSON to taskParams.url through the HttpClient2 pool named
     * poolName, and returns at once; the outcome arrives later through taskParams.callback.
     */
    public static <T> void requestApi(final String poolName, final TaskParams<T> taskParams) {
        new TaskExecutor() {

            @Override
            public Object runTask(Object... args) {
                // The TaskParams is passed as the single submit argument, so args[0] is the same
                // object the caller built.
                TaskParams request = (TaskParams) args[0];
                try {
                    // An UnknownHostException here skips the parsing below and becomes NET_ERROR;
                    // an empty body leaves response null, so the finally block reports UN_KNOWN.
                    String result = HttpClient2.postJson(poolName, request.url, request.params);
                    if (!MyUtil.isEmpty(result)) {
                        // The envelope is kept even when its code is not SUCCESS, so the server's
                        // own code and msg reach onFailure.
                        request.response = JsonUtils.fromJson(result, ApiOuterResponse.class);
                        // Only a SUCCESS envelope with non-empty data yields a result; a SUCCESS
                        // envelope with empty data still goes to onSuccess, but with a null
                        // result.
                        if (TextUtils.equals(ResponseCode.SUCCESS.code, request.response.code) && !MyUtil.isEmpty(request.response.data)) {
                            // responseType chooses how data becomes T: a JSONObject, the value of
                            // the first key, or a Gson-mapped object.
                            if (request.callback.responseType == JSONObject.class) {
                                request.result = (T) new JSONObject(request.response.data);
                            } else if (request.callback.responseType == String.class) {
                                try {
                                    // For a String result, data such as {"token":"abc"} yields
                                    // "abc", while an empty object {} leaves the result null.
                                    JSONObject json = new JSONObject(request.response.data);
                                    Iterator<String> keys = json.keys();
                                    if (keys.hasNext()) {
                                        request.result = (T) json.getString(keys.next());
                                    }
                                } catch (Exception e) {
                                    // When data can't be read as a JSON object, Gson reads it as a
                                    // plain String instead.
                                    request.result = (T) GsonHelper.getInstance().getGson().fromJson(request.response.data, request.callback.responseType);
                                }
                            } else {
                                request.result = (T) GsonHelper.getInstance().getGson().fromJson(request.response.data, request.callback.responseType);
                            }
                        }
                    }
                } catch (UnknownHostException e) {
                    // Caught before IOException because it is a subclass of it, so a failed host
                    // lookup is reported as a network error.
                    request.response = new ApiOuterResponse();
                    request.response.code = ResponseCode.NET_ERROR.code;
                    request.response.msg = ResponseCode.NET_ERROR.msg;
                } catch (IOException e) {
                    // Other I/O failures keep a server envelope if one was read; otherwise they
                    // are reported as DATA_PARSE_EXCEPTION.
                    if (request.response == null) {
                        request.response = new ApiOuterResponse();
                        request.response.code = ResponseCode.DATA_PARSE_EXCEPTION.code;
                        request.response.msg = ResponseCode.DATA_PARSE_EXCEPTION.msg;
                    }
                } catch (Exception e) {
                    // Covers JSON and runtime errors. With no envelope yet the result is UN_KNOWN;
                    // the else branch overwrites even a SUCCESS code, so onSuccess is not reached
                    // when conversion failed.
                    if (request.response == null) {
                        request.response = new ApiOuterResponse();
                        request.response.code = ResponseCode.UN_KNOWN.code;
                        request.response.msg = ResponseCode.UN_KNOWN.msg;
                    } else {
                        // the envelope was read but its data does not fit the response type
                        request.response.code = ResponseCode.DATA_PARSE_EXCEPTION.code;
                        request.response.msg = ResponseCode.DATA_PARSE_EXCEPTION.msg;
                    }
                } finally {
                    // Makes sure response is non-null for onTaskSucceeded, which reads
                    // response.code without a check; this is what handles the empty-body case,
                    // where no catch ran.
                    if (request.response == null) {
                        request.response = new ApiOuterResponse();
                        request.response.code = ResponseCode.UN_KNOWN.code;
                        request.response.msg = ResponseCode.UN_KNOWN.msg;
                    }
                }
                // The executor passes this same object to onTaskSucceeded as taskResult.
                return request;
            }

            @Override
            public void onTaskSucceeded(Object taskResult, String taskName) {
                // Runs on the executor's Handler thread after the pool has finished runTask.
                super.onTaskSucceeded(taskResult, taskName);
                try {
                    TaskParams request = ((TaskParams) taskResult);
                    if (request != null) {
                        // getEnum maps the code string back to a ResponseCode; only SUCCESS
                        // counts, so DATA_PARSE_EXCEPTION, NET_ERROR and server error codes all go
                        // to onFailure.
                        if (ResponseCode.getEnum(request.response.code) == ResponseCode.SUCCESS) {
                            request.callback.onSuccess(taskParams.context, request.result);
                        } else {
                            // Either session code clears the stored session through DeviceUtil,
                            // calls XNSDK login(false) and notifies any registered user listener;
                            // after that the normal failure callback still runs.
                            if (TextUtils.equals(ResponseCode.USER_SESSION_EXPIRE.code, request.response.code) || TextUtils.equals(ResponseCode.USER_SESSION_IS_ERROR.code, request.response.code)) {
                                DeviceUtil.clearSession(taskParams.context);
                                XNSDK.getInstance().login(false);
                                if (XNSDK.getInstance().getIXNSDKUserListener() != null)
                                    XNSDK.getInstance().getIXNSDKUserListener().onLogout();
                            }
                            request.callback.onFailure(taskParams.context, request.response.code, request.response.msg);
                        }
                        // onFinish follows both branches, but if onSuccess or onFailure throws,
                        // the catch below logs the exception and onFinish is skipped.
                        request.callback.onFinish(request.context);
                    }
                } catch (Exception e) {
                    // Exceptions from callbacks are only logged at debug level and never reach the
                    // Handler.
                    Log.d("ApiRequestHelper", e.toString());
                }
            }
        }.submitUnnamed(taskParams);
    }

    /**
     * Same flow as requestApi, except that it GETs the body of the url argument instead of POSTing
     * taskParams.url; taskParams still supplies the callback and context.
     */
    public static <T> void requestUrl(final String url, final TaskParams<T> taskParams) {
        new TaskExecutor() {

            @Override
            public Object runTask(Object... args) {
                TaskParams request = (TaskParams) args[0];
                try {
                    // A malformed url throws MalformedURLException, which is an IOException, so
                    // with no envelope yet it becomes DATA_PARSE_EXCEPTION rather than NET_ERROR.
                    String result = HttpClient2.getBody(new URL(url));
                    if (!MyUtil.isEmpty(result)) {
                        // From here on, parsing and error mapping match requestApi step for step.
                        request.response = JsonUtils.fromJson(result, ApiOuterResponse.class);
                        if (TextUtils.equals(ResponseCode.SUCCESS.code, request.response.code) && !MyUtil.isEmpty(request.response.data)) {
                            if (request.callback.responseType == JSONObject.class) {
                                request.result = (T) new JSONObject(request.response.data);
                            } else if (request.callback.responseType == String.class) {
                                try {
                                    JSONObject json = new JSONObject(request.response.data);
                                    Iterator<String> keys = json.keys();
                                    if (keys.hasNext()) {
                                        request.result = (T) json.getString(keys.next());
                                    }
                                } catch (Exception e) {
                                    request.result = (T) GsonHelper.getInstance().getGson().fromJson(request.response.data, request.callback.responseType);
                                }
                            } else {
                                request.result = (T) GsonHelper.getInstance().getGson().fromJson(request.response.data, request.callback.responseType);
                            }
                        }
                    }
                } catch (UnknownHostException e) {
                    request.response = new ApiOuterResponse();
                    request.response.code = ResponseCode.NET_ERROR.code;
                    request.response.msg = ResponseCode.NET_ERROR.msg;
                } catch (IOException e) {
                    if (request.response == null) {
                        request.response = new ApiOuterResponse();
                        request.response.code = ResponseCode.DATA_PARSE_EXCEPTION.code;
                        request.response.msg = ResponseCode.DATA_PARSE_EXCEPTION.msg;
                    }
                } catch (Exception e) {
                    if (request.response == null) {
                        request.response = new ApiOuterResponse();
                        request.response.code = ResponseCode.UN_KNOWN.code;
                        request.response.msg = ResponseCode.UN_KNOWN.msg;
                    } else {
                        // the envelope was read but its data does not fit the response type
                        request.response.code = ResponseCode.DATA_PARSE_EXCEPTION.code;
                        request.response.msg = ResponseCode.DATA_PARSE_EXCEPTION.msg;
                    }
                } finally {
                    if (request.response == null) {
                        request.response = new ApiOuterResponse();
                        request.response.code = ResponseCode.UN_KNOWN.code;
                        request.response.msg = ResponseCode.UN_KNOWN.msg;
                    }
                }
                return request;
            }

            @Override
            public void onTaskSucceeded(Object taskResult, String taskName) {
                super.onTaskSucceeded(taskResult, taskName);
                try {
                    TaskParams request = ((TaskParams) taskResult);
                    if (request != null) {
                        if (ResponseCode.getEnum(request.response.code) == ResponseCode.SUCCESS) {
                            request.callback.onSuccess(taskParams.context, request.result);
                        } else {
                            // As in requestApi, session codes log the user out before onFailure is
                            // called.
                            if (TextUtils.equals(ResponseCode.USER_SESSION_EXPIRE.code, request.response.code) || TextUtils.equals(ResponseCode.USER_SESSION_IS_ERROR.code, request.response.code)) {
                                DeviceUtil.clearSession(taskParams.context);
                                XNSDK.getInstance().login(false);
                                if (XNSDK.getInstance().getIXNSDKUserListener() != null)
                                    XNSDK.getInstance().getIXNSDKUserListener().onLogout();
                            }
                            request.callback.onFailure(taskParams.context, request.response.code, request.response.msg);
                        }
                        request.callback.onFinish(request.context);
                    }
                } catch (Exception e) {
                    Log.d("ApiRequestHelper", e.toString());
                }
            }
        }.submitUnnamed(taskParams);
    }

    /**
     * POSTs like requestApi but skips envelope parsing: the raw body goes as a String to the
     * separate callback argument, and taskParams.callback is not called.
     */
    public static <T> void requestString(final String poolName, final TaskParams<T> taskParams, final ApiCallback<String> callback) {
        new TaskExecutor() {

            @Override
            public Object runTask(Object... args) {
                TaskParams request = (TaskParams) args[0];
                try {
                    // Whatever string postJson returns, including an empty one, is reported as
                    // SUCCESS.
                    String result = HttpClient2.postJson(poolName, request.url, request.params);
                    request.response = new ApiOuterResponse();
                    request.response.code = ResponseCode.SUCCESS.code;
                    request.response.msg = ResponseCode.SUCCESS.msg;
                    request.result = (T) result;
                } catch (Exception e) {
                    if (request.response == null) {
                        request.response = new ApiOuterResponse();
                        request.response.code = ResponseCode.UN_KNOWN.code;
                        request.response.msg = ResponseCode.UN_KNOWN.msg;
                    }
                }
                return request;
            }

            @Override
            public void onTaskSucceeded(Object taskResult, String taskName) {
                super.onTaskSucceeded(taskResult, taskName);
                try {
                    TaskParams request = ((TaskParams) taskResult);
                    if (request != null) {
                        if (ResponseCode.getEnum(request.response.code) == ResponseCode.SUCCESS) {
                            // The result was stored through the raw TaskParams type, so it is cast
                            // back to the String body.
                            callback.onSuccess(taskParams.context, (String) request.result);
                        } else {
                            // Unlike requestApi, no session-expiry codes can occur here, so
                            // failures go straight to the callback.
                            callback.onFailure(taskParams.context, request.response.code, request.response.msg);
                        }
                        callback.onFinish(request.context);
                    }
                } catch (Exception e) {
                    Log.d("ApiRequestHelper", e.toString());
                }
            }
        }.submitUnnamed(taskParams);
    }
}
