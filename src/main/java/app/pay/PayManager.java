/*
 * Starts one of three payment kinds on a worker thread and brings the outcome back through a
 * Handler. pay packs a Message for the chosen type: for the SDK type it runs the blocking PayTask
 * call itself and carries the result map, while the two H5 types only carry the request data.
 * handleMessage then reports SDK results to the callback given to setCallBack, which must be set
 * first, or starts the matching H5 activity. The single instance keeps the last activity passed to
 * getInstance, and the H5 screens are started from it.
 */
package app.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.quatatec.enter.ativity.XNAlipayH5Activity;
import com.quatatec.enter.pay.alipay.AlipayCallBack;
import com.quatatec.enter.pay.weixin.WeiXinH5PayActivity;

import java.util.Map;

public class PayManager {

    public static final int TYPE_ALIPAY = 1;// 支付宝App SDK
    public static final int TYPE_ALIPAY_H5 = 3;// 支付宝H5
    public static final int TYPE_WEIXIN_H5 = 4;//微信H5支付

    private static PayManager instance;

    private Activity activity;
    private AlipayCallBack callback;

    private PayManager(Activity activity) {
        super();
        this.activity = activity;
    }

    /**
     * One instance; each call hands it the caller's activity, which the H5 flows start from.
     */
    public static PayManager getInstance(Activity activity) {
        if (instance == null) {
            synchronized (PayManager.class) {
                if (instance == null) {
                    instance = new PayManager(activity);
                }
            }
        }
        // Assigned on every call, including the first, so the H5 branches always use the latest
        // caller's activity.
        instance.activity = activity;
        return instance;
    }

    /**
     * The activity passed here is used only for the SDK PayTask. Both H5 flows are started from
     * the activity given to the last getInstance call.
     */
    public void pay(final Activity activity, final int payType, final String payInfo, final String orderId, final int proudNum, final String payFee) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                Message msg = new Message();
                // Any other payType still sends a Message with what 0, which handleMessage
                // ignores.
                if (payType == TYPE_ALIPAY) {
                    PayTask alipay = new PayTask(activity);
                    // payV2 blocks until the payment finishes, which is why this runs off the main
                    // thread.
                    Map<String, String> result = alipay.payV2(payInfo, true);
                    msg.what = TYPE_ALIPAY;
                    msg.obj = result;
                    Bundle data = new Bundle();
                    data.putString("orderId", orderId);
                    msg.setData(data);
                } else if (payType == TYPE_ALIPAY_H5) {
                    msg.what = TYPE_ALIPAY_H5;
                    msg.obj = payInfo;
                    // getData creates an empty Bundle when none is set, so the put works without
                    // setData.
                    msg.getData().putString("orderId", orderId);

                } else if (payType == TYPE_WEIXIN_H5) {
                    msg.what = TYPE_WEIXIN_H5;
                    Bundle data = new Bundle();
                    data.putInt("proudNum", proudNum);
                    data.putString("payFee", payFee);//实付金额
                    data.putString("orderId", orderId);//订单编号
                    data.putString("alipayStr", payInfo);
                    msg.setData(data);
                }
                handler.sendMessage(msg);
            }
        };
        // 在子线程中发起支付，结果经 handler 回到主线程
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Built with no Looper argument, so it posts to the Looper of the thread that first creates
     * the PayManager; getInstance should first run on the main thread so that activities are
     * started there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(final android.os.Message msg) {
            try {
                Intent intent = new Intent();
                switch (msg.what) {
                    case TYPE_ALIPAY: {
                        // Read before parsing so onPayException can still report which order
                        // failed.
                        String orderId = (String) msg.getData().get("orderId");
                        try {
                            @SuppressWarnings("unchecked")
                            PayResultParser result = new PayResultParser((Map<String, String>) msg.obj);
                            String resultStatus = result.getResultStatus();// 判断resultStatus 为“9000”则代表支付成功
                            // For status "9000" this passes 9000 and its message from
                            // getStatusMessage; a non-numeric status makes parseInt throw, and the
                            // order goes to onPayException instead.
                            callback.onPayResult(orderId, Integer.parseInt(resultStatus), getStatusMessage(Integer.parseInt(resultStatus)));
                        } catch (Exception e) {
                            callback.onPayException(orderId);
                            e.printStackTrace();
                        }
                        break;
                    }
                    case TYPE_ALIPAY_H5: {
                        String url = (String) msg.obj;
                        intent.setClass(activity, XNAlipayH5Activity.class);
                        intent.putExtra("h5_pay", url);
                        intent.putExtra("orderId", msg.getData().getString("orderId"));
                        activity.startActivity(intent);
                        break;
                    }
                    case TYPE_WEIXIN_H5: {
                        Bundle data = msg.getData();
                        // Unboxes the stored Integer; a missing key throws and is swallowed by the
                        // outer catch.
                        int proudNum = (int) data.get("proudNum");
                        String payFee = (String) data.get("payFee");
                        String orderId = (String) data.get("orderId");
                        String alipayStr = (String) data.get("alipayStr");
                        WeiXinH5PayActivity.launch(activity, alipayStr, orderId, proudNum, payFee);
                        break;
                    }
                }

                super.handleMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public void setCallBack(AlipayCallBack callback) {
        // A null argument is ignored, so the previous callback stays in place.
        if (callback != null) {
            this.callback = callback;
        }
    }

    /**
     * Return a message for status number.
     */
    public static String getStatusMessage(int status) {
        // Codes not listed below, such as 5000, give an empty string rather than null.
        String msg = "";
        switch (status) {
            case 9000:
                msg = "支付成功";
                break;
            case 8000:
                msg = "支付结果确认中";
                break;
            case 4000:
                msg = "系统异常";
                break;
            case 4006:
                msg = "订单支付失败";
                break;
            case 6001:
                msg = "支付已取消";
                break;
            case 6002:
                msg = "网络连接异常";
                break;
        }
        return msg;
    }
}
