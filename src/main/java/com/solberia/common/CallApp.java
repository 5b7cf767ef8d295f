/*
 * Static helpers that start other apps through Intents: a maps route, the location or general
 * settings screen, and a phone call. Each method builds an Intent and calls startActivity on the
 * given Context at once. Only callPhone reports whether that worked.
 */
package com.solberia.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

/**
 * 系统App调用
 */
public class CallApp {
    /**
     * 跳去Google Map
     * <p>
     * 出发点纬度 经度 目的地纬度 经度 语言 交通方式
     */
    public static void callGoogleMap(Context context, double sLongitude, double sLatitude,
                                     double dLongitude, double dLatitude, String transType) {
        // The query puts latitude before longitude, so the arguments are passed in the reverse of
        // the method's parameter order. transType goes into dirflg unchanged.
        String strLoc = String
                .format("http://ditu.google.cn/maps?f=d&source=s_d&saddr=%s,%s&daddr=%s,%s&hl=zh&t=m&dirflg=%s",
                        sLatitude, sLongitude, dLatitude, dLongitude, transType);
        try {
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                    Uri.parse(strLoc));
            intent.addFlags(0);
            intent.setClassName("com.google.android.apps.maps","com.google.android.maps.MapsActivity");
            context.startActivity(intent);
        } catch(ActivityNotFoundException ex) {
            // Reached when the named maps activity is not installed; the same URL with no class
            // name lets any app that handles it open the route.
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                    Uri.parse(strLoc));
            context.startActivity(intent);
        }
    }

    /**
     * 系统定位设置
     */
    public static void callLocationSetting(Context context) {
        Intent gpsOptionsIntent = new Intent(
                android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        context.startActivity(gpsOptionsIntent);
    }

    /**
     * 系统网络设置
     *
     * @param
     */
    public static void callWirelessSetting(Context context) {
        // GINGERBREAD_MR1 is API 10, so API 11 and up open the main settings screen and older
        // versions open the wireless settings.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
            context.startActivity(intent);
        }
    }

    /**
     * 拨打电话
     * @param context
     * @param phoneNum
     * @return
     */
    public static boolean callPhone(Context context, String phoneNum) {
        boolean flag = false;
        try {
            // Null, empty and the literal text "null" all return false. '#' is escaped because
            // Uri.parse would read it as the start of a fragment, so "*123#" becomes
            // "tel:*123%23".
            if (phoneNum != null && !"".equals(phoneNum) && !"null".equals(phoneNum)) {
                //特殊处理
                phoneNum = phoneNum.replace("#", "%23");

                Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse(String.format("tel:%s", phoneNum)));
                if (callIntent != null) {
                    context.startActivity(callIntent);
                    // only a call that started counts
                    flag = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

}
