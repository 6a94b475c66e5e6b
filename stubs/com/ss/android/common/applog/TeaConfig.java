package com.ss.android.common.applog;

/**
 * 替身：字节跳动 AppLog（统计）的配置，由 TeaConfigBuilder.a() 生成，交给 c_2.a(config)。
 */
public class TeaConfig {
    String appKey;
    String channel;
    int appId;
}
