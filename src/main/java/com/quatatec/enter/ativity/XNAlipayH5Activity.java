/*
 * Hosts a WebView that shows either the register agreement page or a payment page passed in the
 * h5_pay extra. An extra containing the agreement path is loaded as a URL. Anything else goes
 * through loadPayPage, which lets the Alipay PayTask try to take over the address and otherwise
 * renders the string as HTML. Closing the screen through finish, from the back button or
 * elsewhere, asks WeiXinH5PayActivity.queryOrderState about the orderId extra.
 */
package com.quatatec.enter.ativity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.quatatec.enter.Utils.MyUtil;
import com.quatatec.enter.Utils.ResourceUtil;
import com.quatatec.enter.Utils.StatusBarUtil;
import com.quatatec.enter.pay.weixin.WeiXinH5PayActivity;

public class XNAlipayH5Activity extends Activity {


    private WebView webView;
    /**
     * Intent extra key under which callers pass the URL or HTML to show.
     */
    public static final String H5_PAY_KEY = "h5_pay";
    public String REGISTER_AGREEMENT_PATH = "agreement/register_server_xieyi";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "alipay_h5_activity"));

        //设置状态栏背景
        int statusResId = ResourceUtil.getDrawableId(this, "shape_gradient_rect_5fa2fb_7d77f7");
        StatusBarUtil.setStatusBarBackground(this, getResources().getDrawable(statusResId));

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        webView = ResourceUtil.findView(this, "webView");
        ImageButton ibt_back = ResourceUtil.findView(this, "ibt_back");
        TextView tv_title = ResourceUtil.findView(this, "tv_title");

        ibt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        String url = intent.getStringExtra(H5_PAY_KEY);

        // This cache mode is replaced by the LOAD_NO_CACHE set further down, so pages are not
        // served from the cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 自适应屏幕
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);
        // Below KitKat, automatic image loading starts off and onPageFinished turns it on, so the
        // text is laid out before images are fetched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }

        webView.setWebChromeClient(new ChromeClient());

        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        //如果是注册协议
        if (url.contains(REGISTER_AGREEMENT_PATH)) {
            // The check is a substring match, so any URL containing the agreement path is loaded
            // directly with the agreement title and skips the payment interceptor.
            webView.loadUrl(url);
            tv_title.setText("注册协议");
        } else {
            tv_title.setText("支付");
            loadPayPage(webView, url);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                // Returning false keeps every navigation inside this WebView instead of handing it
                // to another app.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!webView.getSettings().getLoadsImagesAutomatically()) {
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }
            }
        });
    }

    /**
     * Returns true whether or not the URL was intercepted. When PayTask.payInterceptorWithUrl
     * reports true, nothing is loaded here, and the WebView only changes if the callback later
     * supplies a non-empty string.
     */
    public boolean loadPayPage(final WebView webView, String url) {
        final Activity thisActivity = this;

        // 构造PayTask 对象
        PayTask alipay = new PayTask(thisActivity);
        // 调用H5支付接口，判断是否拦截该地址
        boolean isIntercepted = alipay.payInterceptorWithUrl(url, true, new H5PayCallback() {
            @Override
            public void onPayResult(final H5PayResultModel result) {
                // 支付结束返回，商户在这儿处理收银台关闭或刷新支付环境逻辑
                final String url = result.a();
                if (!MyUtil.isEmpty(url)) {
                    // WebView may only be touched on the UI thread, so the reload is posted there.
                    thisActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl(url);
                        }
                    });
                }
            }
        });

        // 未被拦截时按HTML内容加载
        if (!isIntercepted) {
            // The null base URL and the text/html type mean the string itself is rendered as
            // markup, not fetched.
            webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
        }

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    public void finish() {
        super.finish();
        // 支付页关闭时查询订单状态，结果回调给游戏（注册协议页没有订单号，不查询）
        WeiXinH5PayActivity.queryOrderState(this, getIntent().getStringExtra("orderId"), 0, null, null);
    }

    final class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

            // Confirming at once and returning true dismisses every JavaScript alert without
            // showing a dialog, so scripts waiting on alert carry on.
            result.confirm();
            return true;
        }
    }
}
