/*
 * Singleton that forwards log setup, session start and stop, login state and purchase events to
 * the reporting libraries. Both purchase methods turn a decimal price string into a whole number.
 * They report it with the currency fixed as RMB and a payment label fixed per method, so the label
 * depends on which method is called, not on the order data.
 */
package com.quatatec.enter.provider;

import android.app.Activity;
import android.content.Context;

import com.ss.android.common.applog.TeaConfigBuilder;
import com.quatatec.enter.bean.PayParams;
import com.quatatec.enter.http.response.OrderStateResponse;

import report.ReportHelper;

public class AppLogProvider {

    public static final String ACCOUNT_KEY = "xn_acount";

    public static final String MOBILE_KEY = "mobile";

    private static final AppLogProvider INSTANCE = new AppLogProvider();

    public static AppLogProvider getInstance() {
        return INSTANCE;
    }

    private AppLogProvider() {

    }

    /**
     * 初始化applog
     */
    public void initAppLog(Activity activity, String appKey, String installChannerl, int appId) {
        com.ss.android.common.applog.c_2.a(TeaConfigBuilder.a(activity)
                .a(appKey) //为应用申请的appKey
                .b(installChannerl) //发布渠道
                .a(appId) //申请的appid
                .a());
    }


    public void startAppLog(Context context){
        com.ss.android.common.applog.c_2.a(context);
    }

    public void stopAppLog(Context context){
        com.ss.android.common.applog.c_2.b(context);
    }

    public void setUserLogin(String userName,boolean isLogin){
        ReportHelper.onLogin(userName,isLogin);
    }

    public void reportOrder(OrderStateResponse orderStateInfo, int num, String totalPrice, boolean result){
        // Parsing as float and then casting truncates toward zero, so "12.99" reports 12; a null
        // or non-numeric string throws instead of reporting.
        int price = (int) Float.parseFloat(totalPrice);
        ReportHelper.onPurchase("",orderStateInfo.prodName,orderStateInfo.prodCode,num,"微信","RMB",result,price);
    }

    public void reportPay(PayParams payParams,boolean result){
        // Same truncation as reportOrder, so "0.5" reports 0.
        int price = (int) Float.parseFloat(payParams.getPayFee());
        ReportHelper.onPurchase("",
                payParams.getProdName(),
                payParams.getProdCode(),
                payParams.getProdNum(),
                "支付宝","RMB",result,price);
    }

}
