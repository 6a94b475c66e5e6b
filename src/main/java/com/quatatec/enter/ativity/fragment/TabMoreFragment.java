/*
 * Shows a configurable web page in a WebView. The layout is inflated and the WebView set up once,
 * and the URL comes from ConfigCache under key A0003. The settings and the image-loading switch
 * match those of the gift page. Links load in the same WebView, and the progress view hides when a
 * page finishes.
 */
package com.quatatec.enter.ativity.fragment;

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

import com.quatatec.enter.Utils.ConfigCache;
import com.quatatec.enter.Utils.ResourceUtil;
import com.quatatec.enter.http.response.ConfigResItem;

public class TabMoreFragment extends BaseFragment {
    private View contentView;
    private WebView webView;
    private View progressView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final int layoutId = ResourceUtil.getLayoutId(this.getActivity(), "fragment_more");

        // Keeping contentView means the config lookup and the first load happen only once per
        // fragment instance.
        if (contentView == null) {
            contentView = inflater.inflate(layoutId, container, false);
            initWebView();
        }
        return contentView;
    }

    private void initWebView() {
        webView = getViewById(contentView, "webView");
        progressView = getViewById(contentView, "ll_progress");

        // 设置webView的相关信息
        WebSettings setting = webView.getSettings();
        setting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);// 本地优先
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        setting.setSupportZoom(true);
        setting.setBuiltInZoomControls(true);
        setting.setJavaScriptEnabled(true);
        setting.setDomStorageEnabled(true);
        setting.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 判断安卓版本
            setting.setLoadsImagesAutomatically(true);
        } else {
            setting.setLoadsImagesAutomatically(false);
        }
        webView.setWebChromeClient(new TabMoreChromeClient());
        // Replaces the LOAD_CACHE_ELSE_NETWORK mode set above, before any page loads.
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Below KITKAT, images were disabled during setup; the first finished page turns
                // them on.
                if (!webView.getSettings().getLoadsImagesAutomatically()) {
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }
                progressView.setVisibility(View.GONE);
            }
        });

        ConfigResItem configResItem = ConfigCache.getInstance().getConfig("A0003");
        // With no config entry nothing loads, and the progress view stays as the layout sets it.
        if (configResItem != null) {
            webView.loadUrl(configResItem.url);
        }
    }

    /**
     * Confirms each alert at once, so page scripts are not blocked by a dialog.
     */
    final class TabMoreChromeClient extends WebChromeClient {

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
