/*
 * Callbacks for when the bind-phone, real-name and reset-password pages finish.
 */
package com.quatatec.enter.im;

/**
 * 用户中心子页面（绑定手机、实名认证、重置密码）完成回调
 */
public interface ICallBackUserDone {
    void userBdPhoneDone();

    void userAuthDone();

    void userResetPwdDone();
}
