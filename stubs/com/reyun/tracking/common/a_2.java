package com.reyun.tracking.common;

import android.content.Context;

import java.util.UUID;

/**
 * 替身：热云（ReYun Tracking，广告归因）的设备工具类（混淆名 a_2 保持原样）：b(Context) 给本设备的热云 id。
 * 替身在进程内生成一个固定的 id。
 */
public class a_2 {

    private static final String REYUN_ID = UUID.randomUUID().toString().replace("-", "");

    public static String b(Context context) {
        return REYUN_ID;
    }
}
