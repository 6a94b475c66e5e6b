/*
 * Base class for the HTTP request parameter classes, offering three views of a subclass's fields.
 * requestToJSONStr serializes the object with Gson. toMap builds a key-sorted map of its String
 * and integer fields by reflection. buildRequestPropertyHeaders produces header values: a sign
 * computed from a given parameter map, the SDK version, and an encoded JSON block of device and
 * app details. Subclasses only fill fields in their constructors.
 */
package com.quatatec.enter.http.request;

import app.pay.ByteEncoder;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.reyun.tracking.common.a_2;
import com.quatatec.enter.Utils.MD5Utils;
import com.quatatec.enter.Utils.MyUtil;
import com.quatatec.enter.Utils.NetworkUtils;
import com.quatatec.enter.XNSDK;
import com.quatatec.enter.bean.XNConstant;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONObject;

public class BaseRequestModel implements Serializable {

    public String requestToJSONStr() {
        String jsonStr = "";
        try {
            Gson gson = new GsonBuilder()
                    .create();
            // Java对象到Json
            jsonStr = gson.toJson(this);
        } catch (Exception e) {
        }
        // On any serialization failure the empty string set above is returned.
        return jsonStr;
    }

    public TreeMap<String, String> toMap() {
        // TreeMap iterates keys in ascending order, so the same set of fields always yields the
        // same entry order, whatever their declaration order.
        final TreeMap<String, String> map = new TreeMap<>();
        for (Field field : getAllFields(this.getClass())) {
            String key = field.getName();
            try {
                field.setAccessible(true);
                // Only String, Integer and int fields are kept; other types, such as a TreeMap
                // field, are left out, and null strings are omitted.
                if (field.getType().getName().equals(String.class.getName())) {
                    String value = (String) field.get(this);
                    if (value != null) {
                        map.put(key, value);
                    }
                } else if (field.getType().getName().equals(Integer.class.getName()) || field.getType().getName().equals("int")) {
                    if (field.get(this) != null) {
                        map.put(key, field.get(this).toString());
                    }
                }
            } catch (Exception e) {
            }
        }
        return map;
    }

    public TreeMap<String, String> buildRequestPropertyHeaders(Context context, TreeMap<String, String> para) {
        TreeMap<String, String> map = new TreeMap<String, String>();
        // The sign is computed from the para map passed in, not from this object's fields.
        map.put("sign", MD5Utils.sign(para));
        map.put("version", XNSDK.getInstance().getSDKVersion());
        TreeMap<String, String> muJsonMap = new TreeMap<>();
        muJsonMap.put("device_id", MyUtil.getUniqueId(context));
        muJsonMap.put("reyun_id", a_2.b(context));
        muJsonMap.put("device_type", Build.MODEL);
        muJsonMap.put("sys_version", Build.VERSION.SDK_INT + "");
        muJsonMap.put("os_platform", "ANDROID");
        muJsonMap.put("market", XNSDK.getInstance().getChannel(context));
        muJsonMap.put("from_share", "");
        muJsonMap.put("app_id", XNConstant.sAppId);
        muJsonMap.put("app_name", XNConstant.sAppName);
        muJsonMap.put("app_version", XNConstant.sGameVersion);
        muJsonMap.put("sdk_version", XNSDK.getInstance().getSDKVersion());
        muJsonMap.put("ip", NetworkUtils.getIpAddress(context));
        muJsonMap.put("app_type", "SDK");
        // "product" for a release build, "onlineTest" otherwise.
        muJsonMap.put("requestFlag", XNSDK.getInstance().isRelease() ? "product" : "onlineTest");
        muJsonMap.put("network_type", NetworkUtils.getNetworkType(context));
        JSONObject obj = new JSONObject(muJsonMap);
        try {
            // If encoding throws, the error is logged and the map is returned without buriedStr.
            map.put("buriedStr", ByteEncoder.getInstance().encode(obj.toString().getBytes()));
        } catch (Exception e) {
            Log.e("777", e.getMessage() + "");
        }
        return map;
    }

    /**
     * 获取本类及父类的所有属性
     */
    private static List<Field> getAllFields(Class<?> clazz) {

        List<Field> fields = new ArrayList<>();

        Collections.addAll(fields, clazz.getDeclaredFields());

        fillSuperFields(fields, clazz);

        return fields;
    }


    /**
     * 填充父类属性
     */
    private static void fillSuperFields(List<Field> fields, Class<?> clazz) {

        // Each call climbs one superclass; recursion ends at the first ancestor that declares no
        // fields or at the top of the hierarchy.
        Class<?> superClass = clazz.getSuperclass();
        if (superClass != null) {

            Field[] superFields = superClass.getDeclaredFields();
            if (superFields.length > 0) {

                Collections.addAll(fields, superFields);

                //继续填充父类
                fillSuperFields(fields, superClass);

            }
        }
    }
}
