package com.belvazo.msdk.api;

/**
 * 替身：聚合宿主 com.belvazo.msdk 的网络请求回调（只写调用方用到的成员）。
 */
public interface MRequestCallBack {

    void onRequestSuccess(String result);

    void onRequestError(String msg);
}
