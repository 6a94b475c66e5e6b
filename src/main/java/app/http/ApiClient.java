/*
 * Wraps each backend call the app makes as a static method: each builds a request object for one
 * endpoint path and hands it, with the caller's ApiCallback, to one of four ApiRequest entry
 * points. These are postUser for account and config calls, postPay for payment calls, reportData
 * for data-probe events and sendReyunLog for tracking events. Methods return nothing, so results
 * reach callers only through the callback or, for checkSession, a listener. The class holds no
 * fields, so its calls need no order among themselves. uploadCrashFile alone skips ApiRequest and
 * posts a multipart file itself on a TaskExecutor.
 */
package app.http;

import android.content.Context;

import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

import com.quatatec.enter.Utils.MyUtil;
import com.quatatec.enter.bean.LoginUserBean;
import com.quatatec.enter.bean.PayParams;
import com.quatatec.enter.http.request.ActiveSightseerRequest;
import com.quatatec.enter.http.request.AuthRealNameRequest;
import com.quatatec.enter.http.request.AuthTokenRequest;
import com.quatatec.enter.http.request.BindPhoneInfoRequest;
import com.quatatec.enter.http.request.BindPhoneNumRequest;
import com.quatatec.enter.http.request.ChangePassWordRequest;
import com.quatatec.enter.http.request.ChargeConfigRequest;
import com.quatatec.enter.http.request.CheckSessionRequest;
import com.quatatec.enter.http.request.CheckVerificationRequest;
import com.quatatec.enter.http.request.ConfigResRequest;
import com.quatatec.enter.http.request.CreateUserNameRequest;
import com.quatatec.enter.http.request.DataProbeEvent;
import com.quatatec.enter.http.request.DataProbeRequest;
import com.quatatec.enter.http.request.DeviceIsAccRequest;
import com.quatatec.enter.http.request.JXWKeyRequest;
import com.quatatec.enter.http.request.KefuInfoRequest;
import com.quatatec.enter.http.request.LoginOutRequest;
import com.quatatec.enter.http.request.LoginRequest;
import com.quatatec.enter.http.request.OrderRecordRequest;
import com.quatatec.enter.http.request.OrderStateRequest;
import com.quatatec.enter.http.request.PayMethodRequest;
import com.quatatec.enter.http.request.PayRequest;
import com.quatatec.enter.http.request.ReYunWhoRequest;
import com.quatatec.enter.http.request.RechargeRequest;
import com.quatatec.enter.http.request.RegisterRequest;
import com.quatatec.enter.http.request.TkioInstallRequest;
import com.quatatec.enter.http.request.UserInfoRequest;
import com.quatatec.enter.http.request.VerificationCodeRequest;
import com.quatatec.enter.http.response.ChargeConfigResponse;
import com.quatatec.enter.http.response.ConfigResResponse;
import com.quatatec.enter.http.response.DeviceIsAccResponse;
import com.quatatec.enter.http.response.JXWKeyResponse;
import com.quatatec.enter.http.response.KefuInfoConfigResponse;
import com.quatatec.enter.http.response.OrderRecordResponse;
import com.quatatec.enter.http.response.OrderStateResponse;
import com.quatatec.enter.http.response.PayMethodResponse;
import com.quatatec.enter.http.response.PayResponse;
import com.quatatec.enter.http.response.RechargeReponse;
import com.quatatec.enter.http.response.ResponseCode;
import com.quatatec.enter.http.response.UserInfoResponse;
import com.quatatec.enter.im.ICheckSessionListener;
import com.quatatec.enter.http.threadpoll.TaskExecutor;
import com.quatatec.enter.provider.DeviceInfoHelper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;
import java.util.TreeMap;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class ApiClient {

    /**
     * 检测当前session是否有效
     * @param listener
     */
    public static void checkSession(Context context, final ICheckSessionListener listener) {
        // Adapts the two callback outcomes into the listener's single (code, message) shape, so a
        // caller handles success and failure the same way. These overrides do not call super, so
        // the LoadingUtil dismissal from ApiCallback does not run in these two paths.
        ApiRequest.postUser(context, "/user-auth/check-session", new CheckSessionRequest(context), "",
                new ApiCallback<JSONObject>() {
                    @Override
                    public void onSuccess(Context context, JSONObject response) {
                        // With a null listener the request is still sent and its result is simply
                        // dropped.
                        if (listener != null) {
                            // Success carries no server data to the listener; it always reports
                            // the fixed code and message of ResponseCode.SUCCESS, and the
                            // JSONObject response is ignored.
                            listener.onResult(ResponseCode.SUCCESS.code, ResponseCode.SUCCESS.msg);
                        }
                    }

                    @Override
                    public void onFailure(Context context, String code, String message) {
                        if (listener != null) {
                            // Failure forwards the server or transport code and message unchanged.
                            listener.onResult(code, message);
                        }
                    }

                });
    }

    /**
     * 创建昵称
     * @param context
     * @param callback
     */
    public static void createUserName(Context context, ApiCallback<String> callback) {
        // Every postUser call in this class passes "" as the fourth argument. Only createPayOrder,
        // through postPay, passes a real cpSign.
        ApiRequest.postUser(context, "/user-auth/created-username", new CreateUserNameRequest(context), "", callback);
    }

    /**
     * 发送注册请求
     *
     * @param context
     * @param username
     * @param password
     */
    public static void register(Context context, String username, String password,
                                ApiCallback<LoginUserBean> callback) {

        // The username and password go into a RegisterRequest with the context, and the callback
        // is typed to receive a LoginUserBean, the same type login returns.
        ApiRequest.postUser(context, "/user-auth/pass-register",
                new RegisterRequest(context, username, password), "", callback);
    }

    /**
     * 账号密码登录
     * @param context
     * @param request
     */
    public static void login(Context context, LoginRequest request, ApiCallback<LoginUserBean> callback) {
        // Unlike the other account calls, login takes a request object the caller has already
        // built, so what it contains is decided outside this class.
        ApiRequest.postUser(context, "/user-auth/login", request, "", callback);
    }

    /**
     * 发送验证码
     * @param context
     * @param phone
     * @param callback
     */
    public static void sendVerificationCode(Context context, String phone, String requestType,
                                            String token, ApiCallback<Object> callback) {
        // VerificationCodeRequest is built without the context, unlike most requests here;
        // requestType and token are passed through as given.
        ApiRequest.postUser(context, "/user-auth/sendMsg", new VerificationCodeRequest(
                phone, requestType, token), "", callback);
    }

    /**
     * 检查短信验证码是否正确
     */
    public static void checkVerificationCode(Context context, String phone,
                                             String verificationCode, String token, String verifyType, ApiCallback<Object> callback) {
        // All four values, including verifyType, are forwarded as strings in the order the
        // CheckVerificationRequest constructor takes them.
        ApiRequest.postUser(context, "/user-auth/check-msg",
                new CheckVerificationRequest(phone, verificationCode, token, verifyType), "", callback);
    }

    /**
     * 激活启动
     */
    public static void activeSightseer(Context context, String requestType, String channel,
                                       String androidId, String token, ApiCallback<Object> callback) {
        ApiRequest.postUser(context, "/user-auth/active-sightseer", new ActiveSightseerRequest(
                        context, requestType, channel, androidId, token)
                , "", callback);
    }

    /**
     * bindPhoneNumber and bindPhoneNumberWithoutExtra post to the same /user-auth/bind-phoneNum
     * path and differ only in the verification code they pass.
     */
    public static void bindPhoneNumber(Context context, String token, String phone,
                                       String verificationCode, ApiCallback<Object> callback) {
        ApiRequest.postUser(context, "/user-auth/bind-phoneNum",
                new BindPhoneNumRequest(context, token, phone, verificationCode), "", callback);
    }

    public static void bindPhoneNumberWithoutExtra(Context context, String token,
                                                   String phone, ApiCallback<Object> callback) {
        // Passes null as the verification code; how BindPhoneNumRequest serialises that null
        // decides what the server receives.
        ApiRequest.postUser(context, "/user-auth/bind-phoneNum",
                new BindPhoneNumRequest(context, token, phone, null), "", callback);
    }

    /**
     * 实名认证
     *
     * @param context
     * @param realName
     * @param cardNum
     * @param callback
     */
    public static void authRealName(Context context, String realName, String cardNum,
                                    ApiCallback<Object> callback) {
        // Posts under /user-info rather than /user-auth, though it still goes through postUser.
        ApiRequest.postUser(context, "/user-info/auth-realName",
                new AuthRealNameRequest(context, realName, cardNum), "", callback);
    }

    public static void bindPhoneInfo(Context context, String phone, ApiCallback<String> callback) {
        // BindPhoneInfoRequest takes only the phone, with no context or token.
        ApiRequest.postUser(context, "/user-auth/bind-phone-info", new BindPhoneInfoRequest(phone), "", callback);
    }

    /**
     * 修改用户密码
     *
     * @param context
     * @param originPassword
     * @param veriCode
     * @param newPassword
     * @param callback
     */
    public static void changePassword(Context context, String token, String phone,
                                      String originPassword, String veriCode, String newPassword,
                                      ApiCallback<Object> callback) {
        // Both originPassword and veriCode are sent together in one request; the caller may fill
        // either one, as the request carries both.
        ApiRequest.postUser(context, "/user-auth/change-pass",
                new ChangePassWordRequest(context, token, phone, originPassword, veriCode,
                        newPassword), "", callback);
    }

    public static void getUserInfo(Context context, ApiCallback<UserInfoResponse> callback) {
        // The response is parsed into a UserInfoResponse for the callback.
        ApiRequest.postUser(context, "/user-info/person-center-info", new UserInfoRequest(context), "", callback);
    }

    /**
     * 检查设备是否被禁玩
     *
     * @param context
     * @param callback
     */
    public static void checkDeviceIsAcc(Context context, ApiCallback<DeviceIsAccResponse>
            callback) {
        // The endpoint path differs from the method name; the request carries only what
        // DeviceIsAccRequest gathers from the context.
        ApiRequest.postUser(context, "/user-auth/device-is-racc", new DeviceIsAccRequest(context),
                "", callback);
    }

    /**
     * 获取客服信息接口
     *
     * @param context
     * @param callback
     */
    public static void getKefuInfo(Context context, ApiCallback<KefuInfoConfigResponse>
            callback) {
        ApiRequest.postUser(context, "/customer/service/config", new KefuInfoRequest(context), "", callback);
    }

    public static void getConfigResource(Context context, ApiCallback<ConfigResResponse>
            callback) {
        // ConfigResRequest is built with no arguments, so this request carries no context-derived
        // values from this call.
        ApiRequest.postUser(context, "/sc/config/resource", new ConfigResRequest(), "", callback);
    }

    /**
     * 获取key的接口
     *
     * @param context
     * @param callback
     */
    public static void getBoxAd(Context context, ApiCallback<JXWKeyResponse> callback) {
        // Shares the /customer/service/config prefix with getKefuInfo but uses the JXWKeyRequest
        // and JXWKeyResponse types.
        ApiRequest.postUser(context, "/customer/service/config/getBoxAd", new JXWKeyRequest(context), "", callback);
    }


    public static void getAuthToken(Context context, ApiCallback<String> callback) {
        // The callback receives the token as a plain String.
        ApiRequest.postUser(context, "/user-auth/auth-token", new AuthTokenRequest(context), "",
                callback);
    }

    /**
     * 登出
     *
     * @param context
     * @param callback
     */
    public static void logout(Context context, ApiCallback<Object> callback) {
        ApiRequest.postUser(context, "/user-auth/login-out", new LoginOutRequest(context), "", callback);
    }

    /*支付接口模块*/
    public static void getChargeConfig(Context context, ApiCallback<ChargeConfigResponse> callback) {
        // From here on, payment calls go through postPay instead of postUser.
        ApiRequest.postPay(context, "/payApi/product/gb", new ChargeConfigRequest(
                        context), "",
                callback);
    }

    public static void recharge(Context context, String productId, String customProductId,
                                String customRecharge, String role, String serverId,
                                String isCombinedPayment, ApiCallback<RechargeReponse> callback) {
        // Seven values are forwarded as strings in constructor order; isCombinedPayment is a
        // String rather than a boolean, so the caller chooses its textual form.
        ApiRequest.postPay(context, "/payApi/pay/order/recharge",
                new RechargeRequest(context, productId, customProductId, customRecharge,
                        role, serverId, isCombinedPayment), "", callback);
    }

    /**
     * 加载支付渠道
     */
    public static void getPayMethods(Context context, ApiCallback<List<PayMethodResponse>>
            callback) {

        // The callback is typed for a List of PayMethodResponse, so one response yields several
        // payment channels.
        ApiRequest.postPay(context, "/payApi/pay/channel", new PayMethodRequest(
                context), "", callback);
    }

    public static void createPayOrder(Context context, String payMethod, PayParams params,
                                      String cpSign, ApiCallback<PayResponse> callback) {

        // This is the only call in the class that forwards a caller-supplied cpSign value to
        // ApiRequest.
        ApiRequest.postPay(context, "/payApi/pay/order", new PayRequest(context, payMethod, params),
                cpSign, callback);
    }

    public static void getOrderState(Context context, String orderId, ApiCallback<OrderStateResponse>
            callback) {
        // The path ends with a slash and stays fixed; the order id travels inside
        // OrderStateRequest, not in the path.
        ApiRequest.postPay(context, "/payApi/pay/order/status/", new OrderStateRequest(context, orderId), "",
                callback);
    }

    /**
     * 查询订单记录
     */
    public static void queryOrderRecord(Context context, String rangTime, String code,
                                        ApiCallback<OrderRecordResponse> callback) {
        // rangTime and code are passed through as given; any range format is left to
        // OrderRecordRequest and the server.
        ApiRequest.postPay(context, "/payApi/pay/order/query", new OrderRecordRequest(context, rangTime, code), "",
                callback);
    }

    /**
     * 提交数据探针
     *
     * @param context
     * @param dataProbeEvent
     * @param eventData
     */
    public static void reportDataProbe(Context context, DataProbeEvent dataProbeEvent,
                                       TreeMap<String, String> eventData) {
        // Fire-and-forget: the caller gets no result, because the anonymous callback's overrides
        // only call super, which behaves like a plain ApiCallback and just dismisses the loading
        // indicator.
        ApiRequest.reportData(context, new DataProbeRequest(context, dataProbeEvent, eventData),
                new ApiCallback<String>() {

                    @Override
                    public void onSuccess(Context context, String response) {
                        super.onSuccess(context, response);
                    }

                    @Override
                    public void onFailure(Context context, String code, String message) {
                        super.onFailure(context, code, message);
                    }
                });
    }

    /**
     * 提交数据探针(包含IMEI字段)
     *
     * @param context
     * @param dataProbeEvent
     * @param eventData
     */
    public static void reportDataProbeWithImei(Context context, DataProbeEvent
            dataProbeEvent, TreeMap<String, String> eventData) {
        // Same as reportDataProbe except that the IMEI from MyUtil.getIMEI is added as a fourth
        // constructor argument.
        ApiRequest.reportData(context, new DataProbeRequest(context, dataProbeEvent, eventData, MyUtil
                        .getIMEI(context)),
                new ApiCallback<String>() {

                    @Override
                    public void onSuccess(Context context, String response) {
                        super.onSuccess(context, response);
                    }

                    @Override
                    public void onFailure(Context context, String code, String message) {
                        super.onFailure(context, code, message);
                    }
                });
    }

    public static void reportTkioInstall(Context context, ApiCallback<String> callback) {
        // The install event sends the map from buildDeviceInfoWithOs wrapped in a
        // TkioInstallRequest.
        TreeMap<String, String> deviceInfo = DeviceInfoHelper.getInstance().buildDeviceInfoWithOs(context);
        // The event reports go through sendReyunLog, which takes no cpSign argument.
        ApiRequest.sendReyunLog(context, "/receive/tkio/install",
                new TkioInstallRequest(deviceInfo), callback);
    }

    public static void reportTkioStartup(Context context, ApiCallback<String> callback) {
        // Startup reuses the TkioInstallRequest type but fills it with the map from getLoginInfo.
        TreeMap<String, String> loginInfo = DeviceInfoHelper.getInstance().getLoginInfo(context);
        ApiRequest.sendReyunLog(context, "/receive/tkio/startup", new TkioInstallRequest(loginInfo), callback);
    }

    public static void reportTkioRegister(Context context, String accountId,
                                          ApiCallback<String> callback) {
        // Register pairs the account id with the map from getDeviceInfo.
        TreeMap<String, String> deviceInfo = DeviceInfoHelper.getInstance().getDeviceInfo(context);
        ApiRequest.sendReyunLog(context, "/receive/tkio/register", new ReYunWhoRequest(
                        context, accountId, deviceInfo),
                callback);
    }

    public static void reportTkioLoggedIn(Context context, String accountId,
                                          ApiCallback<String> callback) {
        // The logged-in event pairs the account id with the map from getRegisterInfo.
        TreeMap<String, String> registerInfo = DeviceInfoHelper.getInstance().getRegisterInfo
                (context);
        ApiRequest.sendReyunLog(context, "/receive/tkio/loggedin",
                new ReYunWhoRequest(context, accountId, registerInfo), callback);
    }

    public static void reportTkioPayment(Context context, String accountId, String
            currencyAmount, String paymentCode, ApiCallback<String> callback) {
        // The account id, amount and payment code all go into the map built by buildPaymentInfo.
        TreeMap<String, String> paymentInfo = DeviceInfoHelper.getInstance().buildPaymentInfo(context,
                accountId, currencyAmount, paymentCode);

        // Passes null as the account id here, since the id already travels inside paymentInfo.
        ApiRequest.sendReyunLog(context, "/receive/tkio/payment", new ReYunWhoRequest(
                        context, null, paymentInfo),
                callback);
    }

    /**
     * 不使用ApiRequest，直接post请求
     */
    public static void uploadCrashFile(final File file) {

        // Runs the upload through TaskExecutor via submitEmpty, so the blocking network call is
        // handed to that executor; runTask ignores its params.
        new TaskExecutor() {

            @Override
            public Object runTask(Object... params) {
                DefaultHttpClient client = new DefaultHttpClient();
                try {
                    MultipartEntity multipartEntity = new MultipartEntity();
                    // The form has two parts: a text field fixed to the event code "crash_file",
                    // encoded as UTF-8, and the file itself.
                    multipartEntity.addPart("even_code", new StringBody("crash_file", Charset.forName("utf-8")));

                    multipartEntity.addPart("crash_file", new FileBody((file), "file/*")); // 打包
                    HttpPost httpPost = new HttpPost("https://crash-upload.example/apis/v1/dataprobe/");
                    httpPost.setEntity(multipartEntity);

                    // A new DefaultHttpClient is built for every upload and shut down after it.
                    // This call blocks until the response arrives.
                    HttpResponse response = client.execute(httpPost);

                    // Only a 200 status reads the body, and then only to print it; any other
                    // status is ignored and nothing is reported back to the caller.
                    if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        String result = EntityUtils.toString(response.getEntity());
                        System.out.println(result);
                    }
                } catch (IOException e) {
                    // Only IOException is caught and printed; a runtime exception from the client
                    // would leave runTask after the finally block runs.
                    System.out.println(e);
                } finally {
                    // Runs on both the success and failure paths, releasing the client's
                    // connections so each upload leaves none open.
                    client.getConnectionManager().shutdown();
                }

                // The return value carries nothing; the outcome is visible only on standard
                // output.
                return null;
            }
        }.submitEmpty();
    }
}
