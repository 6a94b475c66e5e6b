package com.quatatec.enter.pay.weixin;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import app.http.ApiCallback;
import app.http.ApiClient;

import com.quatatec.enter.Utils.ResourceUtil;
import com.quatatec.enter.Utils.StatusBarUtil;
import com.quatatec.enter.XNSDK;
import com.quatatec.enter.bean.PayResult;
import com.quatatec.enter.http.response.OrderStateResponse;
import com.quatatec.enter.im.IXNSDKPayListener;
import com.quatatec.enter.provider.AppLogProvider;

import ao.ToastUtil;

/**
 * 微信H5支付页：加载支付页面，跳转微信支付；用户返回时查询订单状态并回调支付结果。
 */
public class WeiXinH5PayActivity extends Activity {

    /**
     * 订单状态：已支付
     */
    public static final String ORDER_STATE_PAID = "1";

    private String orderId;
    private int num;
    private String fee;
    private TextView stateView;

    /**
     * These extra keys must match the ones read in onCreate, where num falls back to 1 if it is
     * missing.
     */
    public static void launch(Activity activity, String url, String orderId, int num, String fee) {
        Intent intent = new Intent(activity, WeiXinH5PayActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("orderId", orderId);
        intent.putExtra("num", num);
        intent.putExtra("fee", fee);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "activity_wx_h5_pay"));

        //设置状态栏背景
        int statusResId = ResourceUtil.getDrawableId(this, "shape_gradient_rect_5fa2fb_7d77f7");
        StatusBarUtil.setStatusBarBackground(this, getResources().getDrawable(statusResId));

        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        num = intent.getIntExtra("num", 1);
        fee = intent.getStringExtra("fee");

        ImageButton ibt_back = ResourceUtil.findView(this, "ibt_back");
        TextView tv_title = ResourceUtil.findView(this, "tv_title");
        stateView = ResourceUtil.findView(this, "recharge_state_tv");
        WebView webView = ResourceUtil.findView(this, "web_view");

        tv_title.setText("微信支付");
        ibt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 微信支付地址交给微信客户端
                if (url != null && url.startsWith("weixin://")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        ToastUtil.show("请先安装微信");
                    }
                    return true;
                }
                return false;
            }
        });
        webView.loadUrl(intent.getStringExtra("url"));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 用户从微信返回：查询订单状态
        queryOrderState(this, orderId, num, fee, stateView);
    }

    /**
     * 查询订单状态，上报并回调支付监听；orderId 为空时不查询，fee 为空时不上报订单，stateView 为空时不显示状态。
     */
    public static void queryOrderState(Context context, final String orderId, final int num, final String fee,
                                       final TextView stateView) {
        // Without an order id no request is made and no listener is called.
        if (orderId == null) {
            return;
        }
        ApiClient.getOrderState(context, orderId, new ApiCallback<OrderStateResponse>() {
            @Override
            public void onSuccess(Context context, OrderStateResponse data) {
                super.onSuccess(context, data);
                // A null response counts as an empty state, which is not "1", so it reaches
                // onPayFail with an empty code and message.
                String state = data == null ? "" : data.orderState;
                String stateName = data == null ? "" : data.orderStateName;
                // Only state "1" counts as paid; for example, state "0" goes to onPayFail with "0"
                // and the state name.
                boolean paid = ORDER_STATE_PAID.equals(state);
                // Reporting needs both the response and the fee; with a null fee the listener is
                // still notified.
                if (data != null && fee != null) {
                    AppLogProvider.getInstance().reportOrder(data, num, fee, paid);
                }
                IXNSDKPayListener listener = XNSDK.getInstance().getIXNSDKPayListener();
                if (listener != null) {
                    if (paid) {
                        listener.onPaySuccess(new PayResult(orderId, state, stateName));
                    } else {
                        listener.onPayFail(state, stateName);
                    }
                }
                // The label is shown only after a successful response; a failed request only
                // toasts and leaves the label untouched.
                if (stateView != null) {
                    stateView.setVisibility(View.VISIBLE);
                    stateView.setText(stateName);
                }
            }

            @Override
            public void onFailure(Context context, String code, String msg) {
                super.onFailure(context, code, msg);
                ToastUtil.show(msg);
                // Request failures reach the pay listener as onPayFail, carrying the request's own
                // code and message.
                if (XNSDK.getInstance().getIXNSDKPayListener() != null) {
                    XNSDK.getInstance().getIXNSDKPayListener().onPayFail(code, msg);
                }
            }
        });
    }
}
