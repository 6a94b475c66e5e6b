package com.belvazo.msdk.api;

import android.os.Bundle;

/**
 * 替身：聚合宿主 com.belvazo.msdk 的结果回调接口（宿主的 SDK 不在任何仓库里，这里只写调用方用到的成员）。
 */
public interface SQResultListener {

    void onSuccess(Bundle bundle);

    void onFailture(int code, String msg);
}
