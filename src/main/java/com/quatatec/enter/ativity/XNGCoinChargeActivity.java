/*
 * Recharge screen: loads the purchasable packages into a RecharCoinAdapter grid and lets the user
 * pick a package and Alipay or WeChat. It then creates a recharge order through ApiClient and
 * hands it to PayManager. selectedItem and price are set by loadChargeConfig (first package) and
 * by the grid's item listener (tapped package); payType is set by the radio group and the two row
 * views. startPay registers an AlipayCallBack on PayManager before requesting the order, and that
 * callback forwards results to the XNSDK pay listener.
 */
package com.quatatec.enter.ativity;

import app.http.ApiCallback;
import app.http.ApiClient;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.pay.PayManager;

import com.quatatec.enter.Utils.DeviceUtil;
import com.quatatec.enter.Utils.LoadingUtil;
import com.quatatec.enter.Utils.ResourceUtil;
import com.quatatec.enter.Utils.StatusBarUtil;
import com.quatatec.enter.XNSDK;
import com.quatatec.enter.adapter.RecharCoinAdapter;
import com.quatatec.enter.bean.PayResult;
import com.quatatec.enter.http.response.ChargeConfigItem;
import com.quatatec.enter.http.response.ChargeConfigResponse;
import com.quatatec.enter.http.response.RechargeReponse;
import com.quatatec.enter.pay.alipay.AlipayCallBack;
import com.quatatec.enter.viewmodel.DebouncedClickListener;

import ao.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class XNGCoinChargeActivity extends Activity implements View.OnClickListener {
    private View zfbWayView, wxWayView;
    private RadioGroup payTypeGroup;
    private ImageView backButton;
    private TextView userNameView;
    private Button startButton;
    private GridView gridView;
    private RecharCoinAdapter coinAdapter;
    private List<ChargeConfigItem> chargeItems;
    // 1表示支付宝支付。2表示微信支付
    private int payType = 1;
    private int defaultPayType = 1;
    /**
     * Package price as a whole number, parsed from ChargeConfigItem.price and sent as the recharge
     * amount.
     */
    private int price;
    /**
     * Set from the first loaded package or the tapped tile; its name is sent as the recharge item
     * name.
     */
    ChargeConfigItem selectedItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "gcoin_charge_activity"));

        //设置状态栏背景
        int statusResId = ResourceUtil.getDrawableId(this, "shape_gradient_rect_5fa2fb_7d77f7");
        StatusBarUtil.setStatusBarBackground(this, getResources().getDrawable(statusResId));

        backButton = ResourceUtil.findView(this, "back_btn");
        userNameView = ResourceUtil.findView(this, "user_name");
        zfbWayView = ResourceUtil.findView(this, "zfb_way");
        wxWayView = ResourceUtil.findView(this, "wx_way");
        payTypeGroup = ResourceUtil.findView(this, "rg_pay_bal");
        gridView = ResourceUtil.findView(this, "gcoin_gridview");
        startButton = ResourceUtil.findView(this, "start_game_btn");

        backButton.setOnClickListener(this);

        // The grid starts empty; loadChargeConfig later swaps in the server list.
        List<ChargeConfigItem> chargeItems = new ArrayList<>();
        coinAdapter = new RecharCoinAdapter(this, chargeItems);
        gridView.setAdapter(coinAdapter);

        coinAdapter.setOnItemClickListener(new RecharCoinAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ChargeConfigItem chargeConfigItem, int position) {
                try {
                    selectedItem = chargeConfigItem;
                    // The tapped package replaces the preselected first one; its price string, for
                    // example "30", becomes the int 30.
                    price = Integer.parseInt(chargeConfigItem.price);
                } catch (Exception ignore) {}
            }
        });


        payTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked button other than rb_ali counts as WeChat, so payType is only ever 1
                // or 2 here.
                int aliRadioId = ResourceUtil.getId(group.getContext(), "rb_ali");
                if (group.getCheckedRadioButtonId() == aliRadioId) {
                    payType = 1;
                } else {
                    payType = 2;
                }
            }
        });

        //点击父类实现默认选择
        zfbWayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the whole row sets payType and checks its radio button, which also fires
                // the group listener with the same result.
                payType = 1;
                RadioButton aliRadio = ResourceUtil.findView(view.getContext(), "rb_ali");
                aliRadio.setChecked(true);
            }
        });

        wxWayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payType = 2;
                RadioButton wxRadio = ResourceUtil.findView(view.getContext(), "rb_weixin");
                wxRadio.setChecked(true);
            }
        });

        startButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View view) {
                // payType 1 maps to product code 1 and payType 2 to product code 4; the code is
                // sent both to the recharge request and to PayManager.pay.
                if (payType == 1) {
                    startPay(1);
                } else if (payType == 2) {
                    startPay(4);
                }
            }
        });

        loadChargeConfig();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so the shown name follows a login change made on another screen.
        String userName = DeviceUtil.getUserName(this);
        userNameView.setText(userName);
    }

    /**
     * Until the config loads there is no package, and the pay button does nothing.
     */
    private void startPay(int product) {
        if (selectedItem == null) {
            return;
        }
        // Captured once, so the amount sent to the server and to PayManager.pay is the same even
        // if another package is tapped while the request runs.
        final String money = String.valueOf(price);
        // The loading dialog is dismissed in onFinish of the recharge request, not when the
        // payment ends.
        LoadingUtil.show(XNGCoinChargeActivity.this, "", false);
        PayManager.getInstance(this).setCallBack(new AlipayCallBack() {
            @Override
            public void onPayResult(String coin, int resultStatus, String resultMsg) {
                ToastUtil.show(resultMsg);
                // Only status 9000 is reported to the game as a success; every other status goes
                // to onPayFail with the status as text. The result message is toasted in both
                // cases.
                if (resultStatus == 9000) {
                    // 支付成功时回调
                    if (XNSDK.getInstance().getIXNSDKPayListener() != null) {
                        XNSDK.getInstance().getIXNSDKPayListener()
                                .onPaySuccess(new PayResult(coin, "" + resultStatus, resultMsg));
                    }
                } else { //其他支付相关
                    if (XNSDK.getInstance().getIXNSDKPayListener() != null) {
                        XNSDK.getInstance().getIXNSDKPayListener().onPayFail("" + resultStatus, resultMsg);
                    }
                }
            }

            @Override
            public void onPayException(String errorMsg) {
                if (XNSDK.getInstance().getIXNSDKPayListener() != null) {
                    // Exceptions reach the game as a failure with an empty code; errorMsg itself
                    // is not forwarded.
                    XNSDK.getInstance().getIXNSDKPayListener().onPayFail("", "支付异常");
                }
            }
        });

        ApiClient.recharge(this, "" + product, "", "", selectedItem.name, "GB", money,
                new ApiCallback<RechargeReponse>() {
                    @Override
                    public void onSuccess(Context context, RechargeReponse data) {
                        super.onSuccess(context, data);
                        // 充值订单交给 PayManager 发起支付，结果回到上面注册的 AlipayCallBack
                        PayManager.getInstance(XNGCoinChargeActivity.this).pay(XNGCoinChargeActivity.this, product, data.payReturnStr, data.transId, 1, money);
                    }

                    @Override
                    public void onFailure(Context context, String code, String msg) {
                        super.onFailure(context, code, msg);
                        // A failed order request is only toasted; PayManager.pay never runs, so
                        // the XNSDK pay listener is not told.
                        ToastUtil.show(msg);
                    }

                    @Override
                    public void onFinish(Context context) {
                        super.onFinish(context);
                        LoadingUtil.dismiss();
                    }
                });
    }

    private void loadChargeConfig() {
        ApiClient.getChargeConfig(this, new ApiCallback<ChargeConfigResponse>() {
            @Override
            public void onSuccess(Context context, ChargeConfigResponse data) {
                super.onSuccess(context, data);
                try {
                    // A fresh list is built each time; if the reply is null or empty, the grid is
                    // cleared and selectedItem stays as it was.
                    chargeItems = new ArrayList<>();
                    if (data != null && data.list != null && data.list.size() > 0) {
                        chargeItems.clear();
                        chargeItems.addAll(data.list);
                    }
                    coinAdapter.setChargeItems(chargeItems);
                    if (chargeItems.size() > 0) {
                        // Preselecting the first package matches the adapter, whose
                        // selectedPosition starts at 0, so the highlighted tile and the package
                        // paid for agree until the user taps another.
                        selectedItem = chargeItems.get(0);
                        price = Integer.parseInt(selectedItem.price);
                    }
                } catch (Exception ignore) {}
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener.
        if (v.getId() == ResourceUtil.getId(v.getContext(), "back_btn")) {
            finish();
        }
    }
}
