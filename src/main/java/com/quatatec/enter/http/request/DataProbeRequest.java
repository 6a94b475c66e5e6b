/*
 * Builds one tracking event record. It holds the code, name and scene from a DataProbeEvent,
 * optional extra info, and device and app details read from Build, NetworkUtils, XNSDK and
 * XNConstant. Its snake_case fields use the same keys that BaseRequestModel puts in its encoded
 * header block. The two constructors differ only in where device_id comes from.
 */
package com.quatatec.enter.http.request;

import android.content.Context;
import android.os.Build;

import com.quatatec.enter.Utils.MyUtil;
import com.quatatec.enter.Utils.NetworkUtils;
import com.quatatec.enter.XNSDK;
import com.quatatec.enter.bean.XNConstant;

import java.util.TreeMap;

public class DataProbeRequest extends BaseRequestModel {

    public String event;     //事件标识
    public String event_name;     //事件名称
    public String scene;        //场景标识
    /**
     * Stays null unless a non-empty map is given. toMap skips it because it is not a String, so
     * only requestToJSONStr includes it.
     */
    public TreeMap<String, String> info;// 事件附加信息

    public String device_id;
    /**
     * Fixed at field initialisation and included by both toMap and requestToJSONStr.
     */
    public String product_name = "66";
    public String device_type;
    public String sys_version;
    public String os_platform;
    public String market;
    public String from_share;
    public String app_id;
    public String app_name;
    public String app_version;
    public String sdk_version;
    public String ip;
    public String app_type;
    public String network_type;

    public DataProbeRequest(Context context, DataProbeEvent event,
                            TreeMap<String, String> map) {

        this.event = event.event;
        this.event_name = event.eventName;
        this.scene = event.scene;
        // Taken from MyUtil.getUniqueId here; the other constructor uses the caller's deviceId
        // instead.
        this.device_id = MyUtil.getUniqueId(context);
        this.device_type = Build.MODEL;
        this.sys_version = Build.VERSION.SDK_INT + "";
        this.os_platform = "ANDROID";
        this.market = XNSDK.getInstance().getChannel(context);
        this.from_share = "";
        this.app_id = XNConstant.sAppId;
        this.app_name = XNConstant.sAppName;
        this.app_version = XNConstant.sGameVersion;
        this.sdk_version = XNSDK.getInstance().getSDKVersion();
        this.ip = NetworkUtils.getIpAddress(context);
        this.app_type = "SDK";
        this.network_type = NetworkUtils.getNetworkType(context);
        if (map != null && map.size() > 0) {
            this.info = map;
        }

    }

    public DataProbeRequest(Context context, DataProbeEvent event,
                            TreeMap<String, String> map, String deviceId) {

        this.event = event.event;
        this.event_name = event.eventName;
        this.scene = event.scene;
        // The caller-supplied device id replaces MyUtil.getUniqueId.
        this.device_id = deviceId;
        this.device_type = Build.MODEL;
        this.sys_version = Build.VERSION.SDK_INT + "";
        this.os_platform = "ANDROID";
        this.market = XNSDK.getInstance().getChannel(context);
        this.from_share = "";
        this.app_id = XNConstant.sAppId;
        this.app_name = XNConstant.sAppName;
        this.app_version = XNConstant.sGameVersion;
        this.sdk_version = XNSDK.getInstance().getSDKVersion();
        this.ip = NetworkUtils.getIpAddress(context);
        this.app_type = "SDK";
        this.network_type = NetworkUtils.getNetworkType(context);
        if (map != null && map.size() > 0) {
            this.info = map;
        }

    }
}
