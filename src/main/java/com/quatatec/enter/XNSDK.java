/*
 * A process-wide singleton that fronts the SDK for a host game. init must run first with a live
 * Activity: it stores that Activity, sets up toast styling, init parameters, tracking, data
 * reporting with a heartbeat, the local user database and app logging, optionally fetches a key,
 * and then fetches remote configuration. Logout, session checks and pay-method queries act through
 * the stored Activity and return silently when it is null or finishing, while pay stores the
 * Activity it is given. Network work goes through ApiClient with ApiCallback subclasses whose
 * results open dialogs, write preferences or call the listeners the host registered.
 */
package com.quatatec.enter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.http.ApiCallback;
import app.http.ApiClient;
import com.quatatec.enter.Utils.ActivityHelper;
import com.quatatec.enter.Utils.ConfigCache;
import com.quatatec.enter.Utils.DeviceUtil;
import com.quatatec.enter.Utils.InitParamHelper;
import com.quatatec.enter.Utils.LoadingUtil;
import com.quatatec.enter.Utils.MyUtil;
import com.quatatec.enter.Utils.PermissionHelper;
import com.quatatec.enter.Utils.PreferenceStore;
import com.quatatec.enter.Utils.ResourceUtil;
import com.quatatec.enter.ativity.dialog.AccountLoginRegisterDialog;
import com.quatatec.enter.ativity.dialog.PayDialog;
import com.quatatec.enter.bean.DebugMode;
import com.quatatec.enter.bean.InitParam;
import com.quatatec.enter.bean.PayParams;
import com.quatatec.enter.http.response.ConfigResItem;
import com.quatatec.enter.http.response.ConfigResResponse;
import com.quatatec.enter.http.response.DeviceIsAccResponse;
import com.quatatec.enter.http.response.JXWKeyResponse;
import com.quatatec.enter.http.response.PayMethodResponse;
import com.quatatec.enter.im.ICheckSessionListener;
import com.quatatec.enter.im.IClickCallBackListener;
import com.quatatec.enter.im.IXNSDKInitListener;
import com.quatatec.enter.im.IXNSDKPayListener;
import com.quatatec.enter.im.IXNSDKUserListener;
import com.quatatec.enter.provider.AppLogProvider;
import com.quatatec.enter.provider.DataProbeProvider;
import com.quatatec.enter.provider.DeviceInfoHelper;
import com.quatatec.enter.provider.TrackingHelper;
import com.quatatec.enter.provider.UserDbProvider;
import com.quatatec.enter.viewmodel.ProgressDialogHelper;

import java.util.List;

import ao.ToastUtil;

public class XNSDK {
    /**
     * Only RELEASE makes isRelease true; setDebugMode ignores null, so this field never becomes
     * null.
     */
    private DebugMode mDebugMode = DebugMode.RELEASE;
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final XNSDK sInstance = new XNSDK();
    private IXNSDKInitListener mIXNSDKInitListener;
    private IXNSDKUserListener mIXNSDKUserListener;
    private IXNSDKPayListener mIXNSDKPayListener;
    /**
     * Set by init and replaced by pay; most other entry points read it and bail out when it is
     * null or finishing.
     */
    private Activity mActivity;
    /**
     * init overwrites any value set through setJXWKEYNeed before it decides whether to fetch the
     * key.
     */
    private boolean JXWKEYNeed; //是否需要获取JXW的KEY

    private XNSDK() {

    }

    public static XNSDK getInstance() {
        return sInstance;
    }

    public IXNSDKInitListener getIXNSDKInitListener() {
        return mIXNSDKInitListener;
    }

    public IXNSDKUserListener getIXNSDKUserListener() {
        return mIXNSDKUserListener;
    }

    public IXNSDKPayListener getIXNSDKPayListener() {
        return mIXNSDKPayListener;
    }


    public boolean isRelease() {
        return mDebugMode == DebugMode.RELEASE;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public void setDebugMode(DebugMode debugMode) {
        if (debugMode != null) {
            mDebugMode = debugMode;
        }
    }

    public boolean isJXWKEYNeed() {
        return JXWKEYNeed;
    }

    public void setJXWKEYNeed(boolean JXWKEYNeed) {
        this.JXWKEYNeed = JXWKEYNeed;
    }

    public void setIXNSDKInitListener(IXNSDKInitListener l) {
        this.mIXNSDKInitListener = l;
    }

    public void setSDKUserListener(IXNSDKUserListener l) {
        this.mIXNSDKUserListener = l;
    }

    public void setSDKPayListener(IXNSDKPayListener l) {
        this.mIXNSDKPayListener = l;
    }

    /**
     * Does nothing when activity is null or finishing, and no listener is told in that case. param
     * must be non-null, since its fields are read directly below.
     */
    public void init(Activity activity, InitParam param, final boolean JXWKEYNeed) {
        if (activity != null && !activity.isFinishing()) {
            this.mActivity = activity;
            this.JXWKEYNeed = JXWKEYNeed;

            // toast 使用自定义布局，文字显示在系统 message 控件中
            int id = activity.getResources().getIdentifier("message", "id", "android");
            ToastUtil.showWithLayout(activity, ResourceUtil.getLayoutId(activity, "toast"), id);
            InitParamHelper.init(activity, param);
            // ActivityHelper receives the same Activity just stored in mActivity.
            ActivityHelper.getInstance().setActivity(mActivity);
            // 初始化热云
            TrackingHelper.getInstance().init(activity, param.reYunAppKey);
            // 初始化数据上报
            DataProbeProvider.getInstance().splash(activity);
            // The heartbeat keeps running until exist stops it.
            DataProbeProvider.getInstance().startVisitHeartBeat(activity);
            // 初始化本地数据库
            UserDbProvider.getInstance().init(activity);
            // 初始化appLog
            AppLogProvider.getInstance().initAppLog(activity, param.appName, getChannel(activity), param.agentAppId);

            if (JXWKEYNeed) {
                getJXWKey();
            }

            // 获取配置数据
            queryConfigRes(mActivity);
        }
    }

    /**
     * Forwards to AppLogProvider to start app logging; onTeaAgPause is the matching stop.
     */
    public void onTeaAgResume(Context context) {
        AppLogProvider.getInstance().startAppLog(context);
    }

    public void onTeaAgPause(Context context) {
        AppLogProvider.getInstance().stopAppLog(context);
    }

    /**
     * 是否登录
     */
    public boolean isUserLogin() {
        // Returns false before init has stored an Activity, without consulting DeviceUtil.
        boolean isLogin = false;
        if (mActivity != null) {
            isLogin = DeviceUtil.isLoggedIn(mActivity);
        }
        return isLogin;
    }

    /**
     * isAdult is only passed through to the account dialog in mode 1; the registration path
     * through onKeyRegister always passes false.
     */
    public void login(final boolean isAdult) {
        if (!InitParamHelper.isValid()) {
            ToastUtil.show("初始化参数填写不合法");
            return;
        }

        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }

        String username = DeviceUtil.getUserName(mActivity);
        String password = DeviceUtil.getPassword(mActivity);
        // With a stored username and password, the dialog opens directly in mode 1 and no request
        // is made. Otherwise the server is asked whether this device already has an account.
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            AccountLoginRegisterDialog.showAccountDialog(mActivity, 1, "", isAdult);
        } else {

            // onKeyRegister dismisses this indicator before it requests a generated name.
            LoadingUtil.show(mActivity, "", false);
            ApiClient.checkDeviceIsAcc(mActivity, new ApiCallback<DeviceIsAccResponse>() {
                @Override
                public void onSuccess(Context context, DeviceIsAccResponse response) {
                    super.onSuccess(context, response);
                    // Only a result exactly equal to "success" counts as an existing account. A
                    // null response or any other result leads to one-key registration.
                    if (response != null && TextUtils.equals("success", response.result)) {
                        AccountLoginRegisterDialog.showAccountDialog(context, 1, "", isAdult);
                    } else {
                        onKeyRegister(context);
                    }
                }

                @Override
                public void onFailure(Context context, String errorCode, String errorMsg) {
                    super.onFailure(context, errorCode, errorMsg);
                    // On a network failure the dialog still opens, with the caller's isAdult.
                    AccountLoginRegisterDialog.showAccountDialog(context, 1, "", isAdult);
                }
            });
        }
    }

    public void logout() {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // Cleanup happens in onFinish, not onSuccess. The probe exit event, the clearing of stored
        // user info and the onLogout callback run in that order.
        ApiClient.logout(mActivity, new ApiCallback<Object>() {
            @Override
            public void onFinish(Context context) {
                super.onFinish(context);
                DataProbeProvider.getInstance().gameExit(context);
                // Clears through the stored Activity rather than the callback context.
                DeviceUtil.clearUserInfo(mActivity);
                if (XNSDK.getInstance().getIXNSDKUserListener() != null) {
                    XNSDK.getInstance().getIXNSDKUserListener().onLogout();
                }
            }
        });
    }

    /**
     * Replaces the stored Activity with the one given, so later calls use it. When the user is not
     * logged in, login(false) runs instead and this pay request is dropped.
     */
    public void pay(final Activity activity, final PayParams payParams, final String callBackParams) {
        if (activity == null || activity.isFinishing() || payParams == null) {
            return;
        }
        mActivity = activity;
        if (DeviceUtil.isLoggedIn(activity)) {
            double prodPrice;
            double payFee;
            // prodNum is not range-checked; it is only used in the total check below.
            int prodNum = payParams.getProdNum();

            try {
                prodPrice = Double.parseDouble(payParams.getProdPrice());
            } catch (Exception e) {
                ToastUtil.show("单价格式不对!");
                return;
            }

            try {
                payFee = Double.parseDouble(payParams.getPayFee());
            } catch (Exception e) {
                ToastUtil.show("总价格式不对!");
                return;
            }

            // 浮点运算有误差，按容差比较
            if (Math.abs(payFee - prodNum * prodPrice) > 1e-6) {
                ToastUtil.show("总价和单价、数量参数不匹配!");
                return;
            }
            // getPayMethod returns without calling back when mActivity is null or finishing.
            // mActivity was just set to this live activity, so the callback runs once the request
            // completes.
            getPayMethod(new IClickCallBackListener() {
                @Override
                public void onResult(String errorCode, String errorMsg) {
                    // Errors are ignored and the dialog always opens, also after a failed method
                    // query, which leaves both pay states at 0.
                    PayDialog.showPayDialog(activity, payParams, callBackParams);
                }
            });

        } else {
            login(false);
        }
    }

    /**
     * The listener goes straight to ApiClient. When the user is not logged in, it is never called
     * and login opens instead.
     */
    public void checkSession(final ICheckSessionListener l) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }

        if (DeviceUtil.isLoggedIn(mActivity)) {
            ApiClient.checkSession(mActivity, l);
        } else {
            ToastUtil.show("未登录，请先登录");
            login(false);
        }

    }

    /**
     * Mode 0 opens the dialog for registration, prefilled with a server-generated name. On
     * failure, the error message is toasted and the dialog opens with an empty name; isAdult is
     * always false here.
     */
    private void onKeyRegister(Context context) {
        LoadingUtil.dismiss();
        // Wrapped in an array so the anonymous callback can assign it, because captured locals
        // must be effectively final.
        final String[] userName = {""};
        ApiClient.createUserName(context, new ApiCallback<String>() {
            @Override
            public void onSuccess(Context context, String response) {
                super.onSuccess(context, response);
                userName[0] = response;
                AccountLoginRegisterDialog.showAccountDialog(context, 0, userName[0], false);
            }

            @Override
            public void onFailure(Context context, String errorCode, String errorMsg) {
                super.onFailure(context, errorCode, errorMsg);
                ToastUtil.show(errorMsg);
                AccountLoginRegisterDialog.showAccountDialog(context, 0, "", false);
            }
        });
    }

    /**
     * The cache is only overwritten by a non-empty list. An empty or null list, or a failure,
     * keeps whatever ConfigCache already holds.
     */
    public void queryConfigRes(final Context context) {
        ApiClient.getConfigResource(context, new ApiCallback<ConfigResResponse>() {
            @Override
            public void onSuccess(Context context, ConfigResResponse response) {
                super.onSuccess(context, response);
                List<ConfigResItem> list = response.list;
                if (list != null && list.size() > 0) {
                    ConfigCache.getInstance().save(list);
                }
            }

            @Override
            public void onFailure(Context context, String errorCode, String errorMsg) {
                super.onFailure(context, errorCode, errorMsg);
            }
        });
    }

    public void getPayMethod(final IClickCallBackListener l) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // Both states are reset to 0 before the request, so a failure leaves them at 0 and a
        // success sets only the codes the server lists.
        DeviceUtil.setPayMethodState(mActivity, 0);
        DeviceUtil.setPayCodeState(mActivity, 0);
        ApiClient.getPayMethods(mActivity, new ApiCallback<List<PayMethodResponse>>() {
            @Override
            public void onSuccess(Context context, List<PayMethodResponse> response) {
                super.onSuccess(context, response);
                // Code 4 sets the pay-code state, while codes 1 and 3 both write the pay-method
                // state, so the later one in the list wins. For example, codes [3, 1, 4] leave
                // method state 1 and code state 4.
                for (PayMethodResponse item : response) {
                    if (item.code == 4) {
                        DeviceUtil.setPayCodeState(context, 4);
                    }

                    if (item.code == 1) {
                        DeviceUtil.setPayMethodState(context, 1);
                    }

                    if (item.code == 3) {
                        DeviceUtil.setPayMethodState(context, 3);
                    }
                }
                // On success the listener gets empty error strings, which lets callers tell it
                // apart from onFailure's codes.
                if (l!=null)
                l.onResult("","");
            }

            @Override
            public void onFailure(Context context, String errorCode, String errorMsg) {
                super.onFailure(context, errorCode, errorMsg);
                if (l != null)
                l.onResult(errorCode, errorMsg);
            }
        });
    }

    /**
     * Stores the returned key under "jxw_key" only when it is non-empty. A failure or an empty key
     * leaves any earlier stored value in place.
     */
    private void getJXWKey() {
        ApiClient.getBoxAd(mActivity, new ApiCallback<JXWKeyResponse>() {
            @Override
            public void onSuccess(Context context, JXWKeyResponse response) {
                super.onSuccess(context, response);
                String key = response.periodkey;
                if (!MyUtil.isEmpty(key)) {
                    PreferenceStore.put(mActivity, "jxw_key", key);
                }
            }

            @Override
            public void onFailure(Context context, String errorCode, String errorMsg) {
                super.onFailure(context, errorCode, errorMsg);
            }
        });
    }

    /**
     * requestCode goes to the tracking and device-info helpers, while PermissionHelper always
     * receives 1 whatever the code.
     */
    public void onRequestPermissionsResult(int requestCode) {
        TrackingHelper.getInstance().onInitCallback(requestCode);
        DeviceInfoHelper.getInstance().onInitResult(requestCode);
        PermissionHelper.handleResult(mActivity, 1);
    }

    /**
     * Stops the heartbeat started in init and flushes tracking. It does not clear mActivity or the
     * listeners, so the other entry points still see the last Activity.
     */
    public void exist() {
        ProgressDialogHelper.getInstance().dismissDialog();
        DataProbeProvider.getInstance().stopVisitHeartBeat();
        TrackingHelper.getInstance().flush();
    }

    public String getChannel(Context context) {
        return MyUtil.getChannel(context);
    }

    public String getSDKVersion() {
        return SdkBuildConfig.VERSION_NAME;
    }
}
