/*
 * Shows a gift page in a WebView whose URL carries the user's id, session and app identity plus a
 * signature. The WebView is set up once, when the view is first inflated. Each onResume asks
 * ApiClient for an auth token: success builds and loads the signed URL, and failure shows the
 * load-failure view. The progress view appears when a link is followed and hides when a page
 * finishes or the token request fails.
 */
package com.quatatec.enter.ativity.fragment;

import app.http.ApiCallback;
import app.http.ApiClient;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quatatec.enter.Utils.DeviceUtil;
import com.quatatec.enter.Utils.MD5Utils;
import com.quatatec.enter.Utils.ResourceUtil;
import com.quatatec.enter.XNSDK;
import com.quatatec.enter.bean.XNConstant;

import java.util.Date;
import java.util.TreeMap;

/**
 * 礼包页面
 *
 */
public class GiftBagFragment extends BaseFragment {
    private View contentView;
    private WebView webView;
    private View progressView;
    private View loadFailView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final int layoutId = ResourceUtil.getLayoutId(this.getActivity(), "fragment_gift");

        if (contentView == null) {
            contentView = inflater.inflate(layoutId, container, false);
            initWebView();
        }
        return contentView;
    }

    private void initWebView() {
        webView = getViewById(contentView, "webView");
        progressView = getViewById(contentView, "ll_progress");
        loadFailView = getViewById(contentView, "load_fail");

        // 设置webView的相关信息
        WebSettings setting = webView.getSettings();
        // LOAD_NO_CACHE, set below before any page loads, replaces this mode, so pages are fetched
        // without the cache.
        setting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);// 本地优先
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        setting.setSupportZoom(true);
        setting.setBuiltInZoomControls(true);
        setting.setJavaScriptEnabled(true);
        setting.setDomStorageEnabled(true);
        setting.setBlockNetworkImage(false);
        // Below KITKAT, images start disabled and onPageFinished switches them on after the first
        // page finishes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 判断安卓版本
            setting.setLoadsImagesAutomatically(true);
        } else {
            setting.setLoadsImagesAutomatically(false);
        }
        webView.setWebChromeClient(new GiftChromeClient());
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                progressView.setVisibility(View.VISIBLE);
                // Returning false lets the WebView load the link itself after the progress view is
                // shown.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!webView.getSettings().getLoadsImagesAutomatically()) {
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }
                progressView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so each return to this fragment requests a token again and loads a
        // URL with a new timestamp.
        loadGiftPage();
    }

    /**
     * 加载已签名的Url
     */
    private void loadSignedUrl() {
        // TreeMap keeps its keys sorted, so the signer always receives them in the same order:
        // appId, appKey, appName, sessionId, timeStamp, userId.
        TreeMap<String, String> params = new TreeMap<>();
        String uid = DeviceUtil.getUserId(getActivity());
        String appId = XNConstant.sAppId;
        String sessionId = DeviceUtil.getSessionId(getActivity());
        String appName = XNConstant.sAppName;
        // Milliseconds since the epoch as decimal text; the same value goes into the signed params
        // and into the URL.
        String timeStamp = "" + new Date().getTime();
        String appkey = XNConstant.sAppKey;

        params.put("userId", uid);
        params.put("appId", appId);
        params.put("sessionId", sessionId);
        params.put("appName", appName);
        params.put("timeStamp", timeStamp);
        params.put("appKey", appkey);

        // appKey is signed but left out of the URL, while version is in the URL but not among the
        // signed params.
        String sign = MD5Utils.sign(params);
        String giftUrl = "https://h5sdk.sdkvendor.example/#/home?" +
                "userId=" + uid +
                "&appId=" + appId +
                "&sessionId=" + sessionId +
                "&appName=" + appName +
                "&timeStamp=" + timeStamp +
                "&version=" + XNSDK.getInstance().getSDKVersion() +
                "&sign=" + sign;
        webView.loadUrl(giftUrl);
    }

    /**
     * 加载礼包页面
     */
    private void loadGiftPage() {
        ApiClient.getAuthToken(mActivity, new ApiCallback<String>(){
            @Override
            public void onSuccess(Context context, String token) {
                super.onSuccess(context, token);

                // On success the failure view is cleared before the signed page loads, so a retry
                // after a failure hides the old failure view.
                loadFailView.setVisibility(View.GONE);
                loadSignedUrl();
            }

            @Override
            public void onFailure(Context context, String errorCode, String errorMessage) {
                super.onFailure(context, errorCode, errorMessage);

                loadFailView.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Confirms every JavaScript alert without showing it, so page scripts carry on; progress
     * changes go to the default handling.
     */
    final class GiftChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            result.confirm();
            return true;
        }
    }
}
