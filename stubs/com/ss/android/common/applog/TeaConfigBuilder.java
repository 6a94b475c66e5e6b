package com.ss.android.common.applog;

import android.app.Activity;

/**
 * 替身：字节跳动 AppLog（统计）的配置构建器（混淆名保持原样，只写调用方用到的成员）：
 * a(Activity) 开始，a(String) appKey，b(String) 渠道，a(int) appId，a() 生成配置。
 */
public class TeaConfigBuilder {

    private final TeaConfig config = new TeaConfig();

    public static TeaConfigBuilder a(Activity activity) {
        return new TeaConfigBuilder();
    }

    public TeaConfigBuilder a(String appKey) {
        config.appKey = appKey;
        return this;
    }

    public TeaConfigBuilder b(String channel) {
        config.channel = channel;
        return this;
    }

    public TeaConfigBuilder a(int appId) {
        config.appId = appId;
        return this;
    }

    public TeaConfig a() {
        return config;
    }
}
