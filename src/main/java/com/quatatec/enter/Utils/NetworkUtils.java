/*
 * Reads the device's network state for the SDK. getIpAddress walks every network interface and its
 * addresses in enumeration order and returns the first IPv4 address that is not loopback.
 * getNetworkType asks ConnectivityManager for the active network and maps it to a short label.
 * Both methods catch every exception and return a fixed fallback ("" or "NONE") instead of
 * throwing.
 */
package com.quatatec.enter.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 网络信息：本机 IP 与网络类型
 */
public class NetworkUtils {

    /**
     * 第一个非回环 IPv4 地址，取不到时返回空串
     */
    public static String getIpAddress(Context context) {
        try {
            // If getNetworkInterfaces returns null, Collections.list throws and the catch below
            // turns that into "".
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    // IPv6 addresses are skipped, so a device with only IPv6 and loopback gets "".
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // 无网卡信息时返回空串
        }
        return "";
    }

    /**
     * WIFI / 2G / 3G / 4G / 5G / MOBILE，无网络时 NONE
     */
    public static String getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // With no ConnectivityManager, info stays null and the method reports "NONE".
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "NONE";
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "WIFI";
            }
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Subtypes not listed here, such as an unknown code, fall to "MOBILE" rather than
                // a generation label.
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        return "2G";
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        return "3G";
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return "4G";
                    case TelephonyManager.NETWORK_TYPE_NR:
                        return "5G";
                    default:
                        return "MOBILE";
                }
            }
            // Connected networks that are neither Wi-Fi nor mobile, such as ethernet, return the
            // platform's own type name.
            return info.getTypeName();
        } catch (Exception e) {
            // This also covers a SecurityException when the network-state permission is missing.
            return "NONE";
        }
    }
}
