/*
 * Hosts a customer-service web page in a WebView. The view is inflated and set up once, then
 * reused on later onCreateView calls. After each page finishes loading, the current user name is
 * escaped by escapeJsString and passed to the page's setName function. The page can call
 * ServiceJsInterface under the name user to open an external link.
 */
package com.quatatec.enter.ativity.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quatatec.enter.Utils.DeviceUtil;
import com.quatatec.enter.Utils.ResourceUtil;

/**
 * 客服页
 *
 */
public class CustomServiceFragment extends BaseFragment {
    private View mContentView;
    private WebView webView;
    private View mLlProgress;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final int layoutId = ResourceUtil.getLayoutId(this.getActivity(), "fragment_custom_service");

        // The content view is kept across onCreateView calls, so the WebView and its page are
        // built only once per fragment instance.
        if (mContentView == null) {
            mContentView = inflater.inflate(layoutId, container, false);
            initWebView();
        }
        return mContentView;
    }

    private void initWebView() {
        webView = getViewById(mContentView, "webview");
        mLlProgress = getViewById(mContentView, "ll_progress");

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);   //支持js

        webView.addJavascriptInterface(new ServiceJsInterface(), "user");

        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Confirms the alert at once, so page alerts are suppressed and the script goes on.
                result.confirm();
                return true;
            }

        });

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links load in this WebView; the progress view shows until the page finishes.
                mLlProgress.setVisibility(View.VISIBLE);
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after every page finish, including links loaded through
                // shouldOverrideUrlLoading. A null user name reaches the page as the text null,
                // because String.valueOf converts it that way.
                view.loadUrl("javascript:setName('" + escapeJsString(String.valueOf(DeviceUtil.getUserName(getActivity()))) + "')");
                mLlProgress.setVisibility(View.GONE);
            }
        });

        webView.loadUrl("https://www.sdkvendor.example/kefu_h5/kefu.html");
    }

    private static String escapeJsString(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (Character.isLetterOrDigit(c) || c == ' ') {
                sb.append(c);
            } else {
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                // Pads the hex to four digits; a 16-bit char never needs more than four.
                for (int j = hex.length(); j < 4; j++) {
                    sb.append('0');
                }
                sb.append(hex);
            }
        }
        return sb.toString();
    }

    public class ServiceJsInterface {
        @JavascriptInterface
        public void clickTurn() {
            Intent qqIntent = new Intent();
            qqIntent.setData(Uri.parse("http://q.url.cn/cdpir3?_type=wpa&qidian=true"));
            qqIntent.setAction(Intent.ACTION_VIEW);
            startActivity(qqIntent);
        }
    }
}
