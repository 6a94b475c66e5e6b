/*
 * Shows a payment dialog for one PayParams order. setupViews shows the product and price, shows
 * only the payment methods that DeviceUtil reports as usable, and preselects the first one. The
 * confirm button creates an order on the server with the chosen type and the CP signature. On
 * success the dialog closes and PayManager takes the returned pay string and order id. payCallBack
 * then reports the outcome to AppLogProvider and, when the game has set one, to XNSDK's pay
 * listener.
 */
package com.quatatec.enter.ativity.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import app.http.ApiCallback;
import app.http.ApiClient;
import app.pay.PayManager;

import com.quatatec.enter.Utils.DeviceUtil;
import com.quatatec.enter.Utils.LoadingUtil;
import com.quatatec.enter.Utils.ResourceUtil;
import com.quatatec.enter.XNSDK;
import com.quatatec.enter.base.BaseDialog;
import com.quatatec.enter.bean.PayParams;
import com.quatatec.enter.bean.PayResult;
import com.quatatec.enter.http.response.PayResponse;
import com.quatatec.enter.im.IXNSDKPayListener;
import com.quatatec.enter.pay.alipay.AlipayCallBack;
import com.quatatec.enter.provider.AppLogProvider;
import com.quatatec.enter.viewmodel.DebouncedClickListener;

import ao.ToastUtil;

/**
 * 支付弹窗：显示商品和金额，选择支付方式（上次 XNSDK.getPayMethod 存在 DeviceUtil 中），
 * 下单后交给 PayManager 支付，支付宝SDK的结果回调给游戏。
 */
public class PayDialog extends BaseDialog {

    private Activity activity;
    private PayParams payParams;
    private String cpSign;
    // PayManager.TYPE_*，0 表示没有可用的支付方式
    private int payType;
    private View aliPayView;
    private View weixinPayView;

    public static void showPayDialog(Activity activity, PayParams payParams, String cpSign) {
        new PayDialog(activity, payParams, cpSign).show();
    }

    public PayDialog(@NonNull Activity activity, PayParams payParams, String cpSign) {
        super(activity);
        this.activity = activity;
        this.payParams = payParams;
        this.cpSign = cpSign;
        setupViews();
    }

    private void setupViews() {
        setView(ResourceUtil.getLayoutId(activity, "dialog_pay"));

        TextView productView = getViewById("product_name_tv");
        TextView moneyView = getViewById("money");
        productView.setText(payParams.getProdName());
        moneyView.setText(payParams.getPayFee() + "元");

        // 支付宝：1 为SDK支付，3 为H5支付；微信：4 为H5支付
        final int aliType = DeviceUtil.getPayMethodState(activity);
        // The Alipay row appears only for the SDK or H5 Alipay types; any other stored value hides
        // it.
        boolean hasAli = aliType == PayManager.TYPE_ALIPAY || aliType == PayManager.TYPE_ALIPAY_H5;
        // WeChat is offered only when the stored pay code state equals TYPE_WEIXIN_H5.
        boolean hasWeixin = DeviceUtil.getPayCodeState(activity) == PayManager.TYPE_WEIXIN_H5;

        aliPayView = getViewById("ali_pay_ly");
        weixinPayView = getViewById("weixin_pay_ly");
        aliPayView.setVisibility(hasAli ? View.VISIBLE : View.GONE);
        weixinPayView.setVisibility(hasWeixin ? View.VISIBLE : View.GONE);
        // The Alipay row selects whichever Alipay type was stored, SDK or H5, not a fixed one.
        aliPayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPayType(aliType);
            }
        });
        weixinPayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPayType(PayManager.TYPE_WEIXIN_H5);
            }
        });
        // 默认选中第一个可用的支付方式
        if (hasAli) {
            // If neither method is available, payType stays 0 and createOrder refuses to proceed.
            selectPayType(aliType);
        } else if (hasWeixin) {
            selectPayType(PayManager.TYPE_WEIXIN_H5);
        }

        View payButton = getViewById("confirm");
        payButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View v) {
                createOrder();
            }
        });
    }

    private void selectPayType(int type) {
        payType = type;
        // Any type other than WeChat H5 highlights the Alipay row, so only one row is ever marked
        // selected.
        aliPayView.setSelected(type != PayManager.TYPE_WEIXIN_H5);
        weixinPayView.setSelected(type == PayManager.TYPE_WEIXIN_H5);
    }

    /**
     * 在支付服务器下单，订单交给 PayManager 支付
     */
    private void createOrder() {
        // A payType of 0 means nothing was selectable, so no order is created.
        if (payType == 0) {
            ToastUtil.show("暂无可用的支付方式");
            return;
        }
        LoadingUtil.show(activity, "", false);
        // The pay type is sent as its decimal string, for example type 3 becomes "3".
        ApiClient.createPayOrder(activity, "" + payType, payParams, cpSign, new ApiCallback<PayResponse>() {
            @Override
            public void onSuccess(Context context, PayResponse data) {
                super.onSuccess(context, data);
                dismiss();
                PayManager payManager = PayManager.getInstance(activity);
                // The callback is set on the shared PayManager before pay, so the result of this
                // order reaches this dialog's callback.
                payManager.setCallBack(payCallBack);
                // Runs after dismiss; payCallBack is a field of this dialog instance and still
                // receives the result.
                payManager.pay(activity, payType, data.payReturnStr, data.orderId, payParams.getProdNum(),
                        payParams.getPayFee());
            }

            @Override
            public void onFailure(Context context, String code, String msg) {
                super.onFailure(context, code, msg);
                ToastUtil.show(msg);
            }
        });
    }

    /**
     * 支付宝SDK支付结果：上报并回调给游戏
     */
    private final AlipayCallBack payCallBack = new AlipayCallBack() {
        @Override
        public void onPayResult(String orderId, int status, String msg) {
            ToastUtil.show(msg);
            // Only status 9000 counts as success; any other status is reported as a failure with
            // that status as the code.
            boolean success = status == 9000;
            // The pay report is sent before the game listener is called, and it is sent even when
            // no listener is set.
            AppLogProvider.getInstance().reportPay(payParams, success);
            IXNSDKPayListener listener = XNSDK.getInstance().getIXNSDKPayListener();
            if (listener != null) {
                if (success) {
                    listener.onPaySuccess(new PayResult(orderId, "" + status, msg));
                } else {
                    listener.onPayFail("" + status, msg);
                }
            }
        }

        @Override
        public void onPayException(String orderId) {
            // The order id is not used here; the failure goes to the game with an empty code.
            AppLogProvider.getInstance().reportPay(payParams, false);
            if (XNSDK.getInstance().getIXNSDKPayListener() != null) {
                XNSDK.getInstance().getIXNSDKPayListener().onPayFail("", "支付异常");
            }
        }
    };
}
