/*
 * Reports login success with a uuid and session id, login failure, or logout.
 */
package com.quatatec.enter.im;

/**
 * 登录、登出结果回调
 */
public interface IXNSDKUserListener {
    void onLoginSuccess(String uuid, String sessionId);

    void onLoginFail(String code, String msg);

    void onLogout();
}
