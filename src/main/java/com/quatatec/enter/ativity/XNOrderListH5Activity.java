/*
 * Shows a title bar and a WebView that loads a URL passed in the launching Intent. The "webUrl"
 * and "web_title" extras are read once in onCreate.
 */
package com.quatatec.enter.ativity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quatatec.enter.Utils.ResourceUtil;
import com.quatatec.enter.viewmodel.titlebar.TitleBar;

/**
 * 会员订单 / 如何升级 页面: 标题栏(返回即关闭)下是加载 webUrl 的 WebView,标题为 web_title。
 */
public class XNOrderListH5Activity extends Activity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtil.getLayoutId(this, "order_list_activity"));

        Intent intent = getIntent();
        // Both extras are read without defaults and are null when the caller omits them.
        String url = intent.getStringExtra("webUrl");
        String title = intent.getStringExtra("web_title");

        TitleBar titleBar = ResourceUtil.findView(this, "title_bar");
        titleBar.setTitle(title);

        webView = ResourceUtil.findView(this, "webView");
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes every load come from the network, so page contents are never served
        // from the WebView cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 页内链接仍在本页打开
        webView.setWebViewClient(new WebViewClient());
        // Loading starts only after settings and the client are in place, so the first page
        // already has JavaScript and DOM storage.
        webView.loadUrl(url);
    }

}
