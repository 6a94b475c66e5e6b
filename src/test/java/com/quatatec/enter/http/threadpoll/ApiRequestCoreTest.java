/*
 * Exercises the SDK's HTTP layer under Robolectric against StubServer. Requests sent through
 * ApiClient and HttpClient2 are answered asynchronously through an ApiCallback, and the Result
 * helper captures the typed value or the error code once the main looper delivers it. The tests
 * cover decoding into an object, a string and a list, error codes for network, parse and server
 * failures, the startup reports sent by init, session checks including expiry, and switching to
 * debug hosts. XNSDK's init and user callbacks are appended to events as strings, in order, for
 * the assertions.
 */
package com.quatatec.enter.http.threadpoll;

import android.app.Activity;
import android.content.Context;

import com.quatatec.enter.Utils.DeviceUtil;
import com.quatatec.enter.XNSDK;
import com.quatatec.enter.ativity.dialog.AccountLoginRegisterDialog;
import com.quatatec.enter.bean.DebugMode;
import com.quatatec.enter.bean.InitParam;
import com.quatatec.enter.bean.LoginUserBean;
import com.quatatec.enter.bean.PayParams;
import com.quatatec.enter.http.request.LoginRequest;
import com.quatatec.enter.http.response.PayMethodResponse;
import com.quatatec.enter.http.response.PayResponse;
import com.quatatec.enter.http.response.ResponseCode;
import com.quatatec.enter.http.response.UserInfoResponse;
import com.quatatec.enter.im.IXNSDKInitListener;
import com.quatatec.enter.im.IXNSDKUserListener;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import app.http.ApiCallback;
import app.http.ApiClient;
import app.http.HttpClient2;
import stubserver.StubServer;

import static com.quatatec.enter.ativity.MenuTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * 签名请求经由 TaskExecutor 到达替身服务器，结果按回调的泛型类型回到主线程；错误码；checkSession 与 session 过期；调试模式
 */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestCoreTest {
    private Activity activity;
    /**
     * A new test instance starts with an empty list, so index 0 is the first event of the current
     * test.
     */
    private final List<String> events = new ArrayList<>();

    /** 记录回调结果的 ApiCallback（用匿名子类给出具体的 T）：成功时保存结果，失败时保存错误码 */
    private static class Result<T> extends ApiCallback<T> {
        /**
         * value is set only on success, while code is set on both paths, holding the success code
         * on success.
         */
        T value;
        String code;
        String msg;
        boolean done;

        @Override
        public void onSuccess(Context context, T response) {
            super.onSuccess(context, response);
            value = response;
            code = ResponseCode.SUCCESS.code;
        }

        @Override
        public void onFailure(Context context, String code, String message) {
            super.onFailure(context, code, message);
            this.code = code;
            this.msg = message;
        }

        @Override
        public void onFinish(Context context) {
            super.onFinish(context);
            // await waits for this flag, so value and code are read only after the callback has
            // finished.
            done = true;
        }

        Result<T> await() {
            // Polls for up to 15 s, idling the main looper every 20 ms so that callbacks posted to
            // the main thread run; on timeout the assertion fails rather than returning a
            // half-filled result.
            long deadline = System.currentTimeMillis() + 15000;
            while (!done && System.currentTimeMillis() < deadline) {
                ShadowLooper.idleMainLooper();
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
            assertTrue("callback not finished", done);
            return this;
        }
    }

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Both listeners are set before any init, so the init outcome is the first entry in
        // events.
        XNSDK.getInstance().setIXNSDKInitListener(new IXNSDKInitListener() {
            @Override
            public void onInitSuccess() {
                events.add("initSuccess");
            }

            @Override
            public void onInitFail(String msg) {
                events.add("initFail:" + msg);
            }
        });
        XNSDK.getInstance().setSDKUserListener(new IXNSDKUserListener() {
            @Override
            public void onLoginSuccess(String uuid, String sessionId) {
                events.add("login:" + uuid);
            }

            @Override
            public void onLoginFail(String code, String msg) {
                events.add("loginFail:" + code);
            }

            @Override
            public void onLogout() {
                events.add("logout");
            }
        });
    }

    private void initSdk(String appId) {
        // Only the app id varies; every test passes the same one.
        XNSDK.getInstance().init(activity, new InitParam(appId, "demo-game", "demo-app-key", "1.3.3", "demo-reyun-key", 1, 1), false);
    }

    @Test
    public void signedRequestsReturnTypedResults() {
        initSdk("qt1001");
        // No wait is needed here, because the success callback is already recorded when init
        // returns.
        assertEquals("initSuccess", events.get(0));
        StubServer.addUser("coreuser1", "secret1");

        // object: LoginUserBean by Gson
        Result<LoginUserBean> login = new Result<LoginUserBean>() { };
        // A password login with account type "2" and empty extra fields; the response becomes a
        // LoginUserBean because that is the callback's type argument.
        ApiClient.login(activity, new LoginRequest(activity, "2", "coreuser1", "secret1", "", ""), login);
        LoginUserBean bean = login.await().value;
        assertEquals(StubServer.user("coreuser1").get("uuid"), bean.uuid);
        assertNotNull(bean.sessionId);

        // String: the first value of the data object
        Result<String> name = new Result<String>() { };
        ApiClient.createUserName(activity, name);
        // The assert message is the generated name itself, so a failure shows what came back.
        assertTrue(name.await().value, name.value.startsWith("xn"));

        // List<PayMethodResponse>
        Result<List<PayMethodResponse>> methods = new Result<List<PayMethodResponse>>() { };
        ApiClient.getPayMethods(activity, methods);
        // The server offers three methods, and the third one has code 4.
        assertEquals(3, methods.await().value.size());
        assertEquals(4, methods.value.get(2).code);

        // the logged-in user's session is sent and accepted
        DeviceUtil.saveLoginInfo(activity, bean.uuid, bean.sessionId, "coreuser1", "secret1", "2", "");
        // With this session saved as the current login, getUserInfo is accepted and returns a
        // body.
        Result<UserInfoResponse> info = new Result<UserInfoResponse>() { };
        ApiClient.getUserInfo(activity, info);
        assertNotNull(info.await().value);
    }

    @Test
    public void errorCodes() {
        initSdk("qt1001");
        // no such host
        Result<String> noHost = new Result<String>() { };
        // This host never resolves, so the request ends with the network error code instead of a
        // server answer.
        HttpClient2.requestApi("https://no-such-host.invalid/x", new TaskParams<>(activity, "{}", new TreeMap<String, String>(), noHost));
        assertEquals(ResponseCode.NET_ERROR.code, noHost.await().code);

        // a body that is not the JSON envelope (an HTML page)
        Result<String> badBody = new Result<String>() { };
        // An HTML page in place of the JSON envelope yields the parse-failure code rather than a
        // success.
        HttpClient2.requestUrl("https://user.platform.example/h5/page", new TaskParams<>(activity, "", badBody));
        assertEquals(ResponseCode.DATA_PARSE_EXCEPTION.code, badBody.await().code);

        // the server's own failure code and message
        StubServer.addUser("coreuser2", "right");
        Result<LoginUserBean> wrong = new Result<LoginUserBean>() { };
        ApiClient.login(activity, new LoginRequest(activity, "2", "coreuser2", "wrong", "", ""), wrong);
        // The server's own code for a wrong password is passed through unchanged, together with
        // its message.
        assertEquals("10010002", wrong.await().code);
        assertNotNull(wrong.msg);
    }

    @Test
    public void initReachesDataProbeAndReyun() {
        initSdk("qt1001");
        // Init also reports startup to two endpoints; each check passes once the requests the
        // server recorded contain the expected marker.
        until("ReYun startup", () -> StubServer.received("/receive/tkio/startup").toString().contains("demo-reyun-key"));
        until("data probe start_up", () -> StubServer.received("dataprobe").toString().contains("start_up"));
    }

    @Test
    public void checkSessionAnswersWithTheServersVerdict() {
        initSdk("qt1001");
        StubServer.addUser("coreuser3", "pw3");
        // session[0] is the uuid and session[1] the session id, in the order saveLoginInfo takes
        // them.
        String[] session = StubServer.newSession("coreuser3");
        DeviceUtil.saveLoginInfo(activity, session[0], session[1], "coreuser3", "pw3", "2", "");
        List<String> answers = new ArrayList<>();
        XNSDK.getInstance().checkSession((code, msg) -> answers.add(code));
        until("first answer", () -> answers.size() == 1);
        assertEquals(ResponseCode.SUCCESS.code, answers.get(0));

        // a session the server no longer holds: its code to the game, the stored session cleared, the login again
        DeviceUtil.saveLoginInfo(activity, session[0], "ended-session", "coreuser3", "pw3", "2", "");
        // For a session the server does not hold, the game gets the expiry code, the stored
        // session id is emptied, logout is reported and the login dialog opens again.
        XNSDK.getInstance().checkSession((code, msg) -> answers.add(code));
        until("second answer", () -> answers.size() == 2);
        assertEquals(ResponseCode.USER_SESSION_EXPIRE.code, answers.get(1));
        assertEquals("", DeviceUtil.getSessionId(activity));
        assertTrue(events.contains("logout"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof AccountLoginRegisterDialog);

        // not logged in now: no request, a toast instead
        XNSDK.getInstance().checkSession((code, msg) -> answers.add(code));
        // With the session cleared, checkSession only shows a toast and never calls back, so the
        // count stays at 2.
        assertEquals("未登录，请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(2, answers.size());
    }

    @Test
    public void debugModeSendsToTheDevHosts() {
        initSdk("qt1001");
        StubServer.addUser("coreuser4", "pw4");
        String[] session = StubServer.newSession("coreuser4");
        DeviceUtil.saveLoginInfo(activity, session[0], session[1], "coreuser4", "pw4", "2", "");
        PayParams params = new PayParams();
        params.setProdName("钻石");
        params.setPayFee("6");
        // DEBUG is reset in finally because XNSDK is a singleton and would otherwise carry debug
        // mode into later tests.
        XNSDK.getInstance().setDebugMode(DebugMode.DEBUG);
        try {
            Result<PayResponse> order = new Result<PayResponse>() { };
            ApiClient.createPayOrder(activity, "3", params, "", order);
            // The payment page address returned for the order must start on the dev pay host,
            // which shows the request went to the debug hosts.
            String page = order.await().value.payReturnStr;
            assertTrue(page, page.startsWith("https://devpay.platform.example/"));
        } finally {
            XNSDK.getInstance().setDebugMode(DebugMode.RELEASE);
        }
    }
}
