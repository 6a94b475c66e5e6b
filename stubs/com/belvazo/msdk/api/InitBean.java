package com.belvazo.msdk.api;

/**
 * 替身：聚合宿主 com.belvazo.msdk 的初始化配置（只写调用方用到的成员）。
 */
public class InitBean {

    /** 1 为横屏，其他为竖屏 */
    public int landScape;
}
