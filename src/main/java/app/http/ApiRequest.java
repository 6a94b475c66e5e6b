/*
 * Builds endpoint URLs for user, payment, data-report and log requests and hands them to
 * HttpClient2. The first three choose a release or development host from the SDK's release flag
 * and go through sendSigned, which adds the app key and an optional cpSign before headers are
 * built. The log call uses one fixed host and goes through sendWithListener, which filters
 * responses before passing them to the caller's callback.
 */
package app.http;

import android.content.Context;
import android.text.TextUtils;

import com.quatatec.enter.Utils.MyUtil;
import com.quatatec.enter.XNSDK;
import com.quatatec.enter.bean.XNConstant;
import com.quatatec.enter.http.request.BaseRequestModel;
import com.quatatec.enter.http.threadpoll.TaskParams;

import java.util.TreeMap;

public class ApiRequest {


    /**
     * The relative url is appended as-is with no separator, so callers supply the leading slash;
     * the release flag is read again on every call.
     */
    public static <T> void postUser(Context context, String url, BaseRequestModel request, String cpSign, BaseCallback<T> listener) {
        StringBuilder stringBuilder = new StringBuilder();
        if (XNSDK.getInstance().isRelease()) {
            stringBuilder.append("https://user.platform.example").append(url);
        } else {
            stringBuilder.append("https://devuser.platform.example").append(url);
        }
        sendSigned(context, stringBuilder.toString(), request, cpSign, listener);
    }

    public static <T> void postPay(Context context, String url, BaseRequestModel request, String cpSign, BaseCallback<T> listener) {
        StringBuilder stringBuilder = new StringBuilder();
        if (XNSDK.getInstance().isRelease()) {
            stringBuilder.append("https://pay.platform.example").append(url);
        } else {
            stringBuilder.append("https://devpay.platform.example").append(url);
        }
        sendSigned(context, stringBuilder.toString(), request, cpSign, listener);
    }

    /**
     * No caller path is taken, and the empty cpSign is skipped by TextUtils.isEmpty, so only
     * appKey is added to the parameters.
     */
    public static <T> void reportData(Context context, BaseRequestModel request, BaseCallback<T> listener) {
        StringBuilder stringBuilder = new StringBuilder();
        if (XNSDK.getInstance().isRelease()) {
            stringBuilder.append("https://dataprobe.metrics.example/apis/v1/dataprobe/");
        }else {
            stringBuilder.append("https://testdataprobe.metrics.example/apis/v1/dataprobe/");
        }
        sendSigned(context, stringBuilder.toString(),request,"",listener);
    }


    /**
     * Unlike the other entry points, the host does not depend on the release flag and no appKey or
     * cpSign is added.
     */
    public static <T>void sendReyunLog(Context context, String url, BaseRequestModel request, BaseCallback<T> listener) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("http://log.reyun.com").append(url);
        sendWithListener(context, stringBuilder.toString(),request,listener);
    }

    /**
     * A null request sends nothing and never calls the listener. The TreeMap keeps keys sorted,
     * and appKey and cpSign are put into it before buildRequestPropertyHeaders runs, so headers
     * are derived from the full set.
     */
    private static <T> void sendSigned(Context context, String url, BaseRequestModel request, String cpSign, final BaseCallback<T> listener) {
        if (request != null) {
            TreeMap<String, String> params = request.toMap();
            params.put( "appKey", XNConstant.sAppKey);
            if (!TextUtils.isEmpty(cpSign)) {
                params.put("cpSign", cpSign);
            }
            TreeMap<String, String> headers = request.buildRequestPropertyHeaders(context,params);
            TaskParams taskParams = new TaskParams(context,request.requestToJSONStr(),headers,listener);
            HttpClient2.requestApi(url, taskParams);
        }
    }

    private static <T> void sendWithListener(Context context,String url, BaseRequestModel request,final BaseCallback<T> listener){
        if (request != null) {
            TaskParams taskParams = new TaskParams(context,request.requestToJSONStr(),listener);
            HttpClient2.requestString(url, taskParams, new ApiCallback<String>() {
                @Override
                public void onSuccess(Context ctx, String response) {
                    super.onSuccess(ctx, response);
                    // A success is relayed only when the body contains the exact text "status":0,
                    // so {"status":0,...} passes while {"status": 0} with a space is dropped
                    // without calling any listener method.
                    if(MyUtil.isEmpty(response) || !response.contains("\"status\":0")){
                        return;
                    }
                    listener.onSuccess(ctx, (T) response);
                }

                @Override
                public void onFailure(Context ctx, String code, String message) {
                    super.onFailure(ctx, code, message);
                    listener.onFailure(ctx, code, message);
                }

                @Override
                public void onFinish(Context ctx) {
                    // onFinish is relayed even after a success was filtered out, so the caller
                    // still learns that the request ended.
                    listener.onFinish(ctx);
                }
            });
        }
    }

}
