/*
 * Static helpers used across the SDK: blank checks, channel and device identifiers, phone number
 * checks and formatting, random digit strings, a light-sensor check, EditText decoration, a
 * one-shot timer and VIP badges. The device id is saved in PreferenceStore once chosen, so it
 * stays the same across launches.
 */
package com.quatatec.enter.Utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.quatatec.enter.bean.XNConstant;
import com.quatatec.enter.im.AccountTextWatcher;
import com.quatatec.enter.im.ITimerState;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * 杂项工具：字符串判断、设备标识、输入框样式、计时器、VIP 图标
 */
public class MyUtil {
    private static final String KEY_DEVICE_ID = "sp_key_device_id";
    /**
     * Shared by every genRandomNum call.
     */
    private static final Random RANDOM = new Random();

    public static boolean isEmpty(String str) {
        // Whitespace-only text counts as empty, so "  " returns true.
        return str == null || str.trim().length() == 0;
    }

    /**
     * 渠道号：联运渠道（agentAppId）
     */
    public static String getChannel(Context context) {
        return String.valueOf(XNConstant.agentAppId);
    }

    /**
     * 未授予读取手机状态权限或系统不再提供 IMEI 时返回空串
     */
    @SuppressWarnings("deprecation")
    public static String getIMEI(Context context) {
        try {
            // Any exception, including a SecurityException from getDeviceId, is caught and gives
            // the empty string.
            if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String imei = tm == null ? null : tm.getDeviceId();
                return imei == null ? "" : imei;
            }
        } catch (Exception e) {
            // Android 10 起普通应用无法读取 IMEI
        }
        return "";
    }

    /**
     * 设备唯一标识：首次取 ANDROID_ID（无则随机 UUID），保存后一直沿用
     */
    public static String getUniqueId(Context context) {
        String id = PreferenceStore.get(context, KEY_DEVICE_ID);
        if (isEmpty(id)) {
            // Runs only when no id is stored; after that the stored id is used, so a later
            // ANDROID_ID change is ignored.
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (isEmpty(id)) {
                // A UUID with its dashes removed, which leaves 32 hex characters.
                id = UUID.randomUUID().toString().replace("-", "");
            }
            PreferenceStore.put(context, KEY_DEVICE_ID, id);
        }
        return id;
    }

    /**
     * 大陆手机号：1 开头第二位 3-9，共 11 位
     */
    public static boolean isMobileNO(String mobile) {
        // "13912345678" passes; "12912345678" fails on the second digit; 10 or 12 digits fail the
        // length check.
        return mobile != null && Pattern.matches("^1[3-9]\\d{9}$", mobile);
    }

    public static boolean isInChinese(String str) {
        // True if any character in the range 4E00 to 9FA5 appears anywhere, so "ab中" returns true.
        return str != null && Pattern.compile("[\\u4e00-\\u9fa5]").matcher(str).find();
    }

    /**
     * 11 位手机号按 3-4-4 加空格显示，其它原样返回
     */
    public static String fomartPhoneNumber(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone == null ? "" : phone;
        }
        // "13912345678" becomes "139 1234 5678"; null gives "".
        return phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7);
    }

    /**
     * length 位随机数字串
     */
    public static String genRandomNum(int length) {
        StringBuilder sb = new StringBuilder();
        // Zero or a negative length gives ""; leading zeros are kept, so "0427" is possible.
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    /**
     * 没有光线传感器视为模拟器
     */
    public static boolean notHasLightSensorManager(Context context) {
        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // A missing SensorManager also counts as no light sensor.
        return sm == null || sm.getDefaultSensor(Sensor.TYPE_LIGHT) == null;
    }

    /**
     * 输入框获得焦点时下划线高亮
     */
    public static void editFocusListener(EditText editText, final View line) {
        if (editText == null || line == null) {
            return;
        }
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                line.setBackgroundColor(hasFocus ? Color.parseColor("#ffa800") : Color.parseColor("#dddddd"));
            }
        });
    }

    /**
     * 输入框中的空格随输入去掉
     */
    public static void editTextListener(EditText editText) {
        if (editText != null) {
            editText.addTextChangedListener(new AccountTextWatcher(editText));
        }
    }

    /**
     * seconds 秒后在计时线程上回调 timeOver
     */
    public static void timerRun(Context context, int seconds, final ITimerState state) {
        // Each call starts a new Timer thread, which cancels itself after firing once; timeOver
        // therefore runs on that background thread, not on the main thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                if (state != null) {
                    state.timeOver();
                }
            }
        }, seconds * 1000L);
    }

    /**
     * VIP 等级图标 vip_img02..vip_img05（高于 5 按 5），等级低于 2 时隐藏
     */
    public static void vipLevel(Context context, int level, ImageView imageView, int width, int height) {
        if (imageView == null) {
            return;
        }
        if (level < 2) {
            imageView.setVisibility(View.GONE);
            return;
        }
        // Level 3 loads vip_img03, and level 9 is capped to vip_img05.
        int resId = ResourceUtil.getDrawableId(context, "vip_img0" + Math.min(level, 5));
        imageView.setImageResource(resId);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // width and height are written into the existing layout params; if there are none, only
        // the image changes.
        if (params != null) {
            params.width = width;
            params.height = height;
            imageView.setLayoutParams(params);
        }
        imageView.setVisibility(View.VISIBLE);
    }
}
