/*
 * Builds the key-sorted device maps sent with tracking reports: a base set of device identifiers,
 * plus OS details, network details or payment fields depending on the report. Every builder starts
 * from getDeviceInfo, which reads the IMEI once and caches it until onInitResult clears the cache.
 */
package com.quatatec.enter.provider;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.quatatec.enter.Utils.MyUtil;
import com.quatatec.enter.Utils.NetworkUtils;
import com.reyun.tracking.common.a_2;

import java.util.TimeZone;
import java.util.TreeMap;

/**
 * 热云（ReYun）各上报接口的 context 字段
 */
public class DeviceInfoHelper {
    private static final DeviceInfoHelper INSTANCE = new DeviceInfoHelper();
    /**
     * The cached IMEI; null means it is read again on the next getDeviceInfo call.
     */
    private String imei;

    private DeviceInfoHelper() {
    }

    public static DeviceInfoHelper getInstance() {
        return INSTANCE;
    }

    /**
     * 权限申请有了结果：IMEI 下次重新读取
     */
    public void onInitResult(int requestCode) {
        // requestCode is not checked; any permission result clears the cache.
        imei = null;
    }

    /**
     * 设备标识：热云 id、设备 id、IMEI、ANDROID_ID、渠道
     */
    public TreeMap<String, String> getDeviceInfo(Context context) {
        // Caches whatever getIMEI returns; if that is null, the read is tried again on the next
        // call.
        if (imei == null) {
            imei = MyUtil.getIMEI(context);
        }
        TreeMap<String, String> map = new TreeMap<>();
        map.put("_deviceid", a_2.b(context));
        map.put("_imei", imei);
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can be null, so it is sent as an empty string instead.
        map.put("_androidid", androidId == null ? "" : androidId);
        map.put("_udid", MyUtil.getUniqueId(context));
        map.put("_channelid", MyUtil.getChannel(context));
        return map;
    }

    /**
     * 设备标识 + 系统信息（安装上报）
     */
    public TreeMap<String, String> buildDeviceInfoWithOs(Context context) {
        TreeMap<String, String> map = getDeviceInfo(context);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        map.put("_ryos", "Android");
        // Build fields are guarded, so a null from Build is sent as an empty string.
        map.put("_ryosversion", Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE);
        map.put("_manufacturer", Build.MANUFACTURER == null ? "" : Build.MANUFACTURER);
        map.put("_rydevicetype", Build.MODEL == null ? "" : Build.MODEL);
        // Width and height in pixels joined by '*', for example 1080*2340.
        map.put("_resolution", dm.widthPixels + "*" + dm.heightPixels);
        map.put("_timezone", TimeZone.getDefault().getID());
        return map;
    }

    /**
     * 设备标识 + 网络（启动上报）
     */
    public TreeMap<String, String> getLoginInfo(Context context) {
        TreeMap<String, String> map = getDeviceInfo(context);
        map.put("_ip", NetworkUtils.getIpAddress(context));
        map.put("_network_type", NetworkUtils.getNetworkType(context));
        return map;
    }

    /**
     * 设备标识 + 系统信息 + 网络（登录上报）
     */
    public TreeMap<String, String> getRegisterInfo(Context context) {
        TreeMap<String, String> map = buildDeviceInfoWithOs(context);
        // Both maps start from getDeviceInfo, so the device keys are built twice and the login
        // copy overwrites the OS copy.
        map.putAll(getLoginInfo(context));
        return map;
    }

    /**
     * 设备标识 + 付费信息（人民币）
     */
    public TreeMap<String, String> buildPaymentInfo(Context context, String accountId, String currencyAmount, String paymentCode) {
        TreeMap<String, String> map = getDeviceInfo(context);
        map.put("_accountid", accountId == null ? "" : accountId);
        map.put("_currencyamount", currencyAmount == null ? "" : currencyAmount);
        map.put("_paymenttype", paymentCode == null ? "" : paymentCode);
        // The currency is fixed, and currencyAmount is passed through as given, with no unit
        // conversion.
        map.put("_currencytype", "CNY");
        return map;
    }
}
