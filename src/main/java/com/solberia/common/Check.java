/*
 * Tests connectivity, GPS state and whether a URL answers, and can prompt the user to open the
 * matching system settings. The prompting variants show a dialog through Dialog.confirm and return
 * at once. The dialog button later runs a CallApp settings helper, so the return value never waits
 * for the user's choice.
 */
package com.solberia.common;

import android.content.Context;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 监测
 */
public class Check {
    /**
     * 监测网络
     */
    public static boolean checkNetwork(final Context context, String pMsg, String pSure,
                                       String pCancel) {
        // Returns true only for an available Wi-Fi or mobile connection. With no active or
        // available network it also shows a confirm dialog: pSure and pCancel are the button
        // labels, pMsg is the message text, and the positive button opens system settings.
        boolean isconnect = true;
        ConnectivityManager cManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netNetworkInfo = cManager.getActiveNetworkInfo();
        if (netNetworkInfo != null && netNetworkInfo.isAvailable()) {
            // An available connection of another type, such as Ethernet, returns false here
            // without any dialog.
            if (netNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI
                    || netNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                isconnect = true;
            } else {
                isconnect = false;
            }
        } else {
            // The Context overload is used, so no isFinishing check guards this dialog. The
            // strings are reordered because confirm takes the positive label, then the negative
            // label, then the message.
            Dialog.confirm(context, pSure, pCancel, pMsg,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            CallApp.callWirelessSetting(context);

                        }
                    });
            isconnect = false;
        }
        return isconnect;
    }

    /**
     * 监测网络
     */
    public static boolean checkNetwork(final Context context) {
        // Same test as the overload above but silent: it returns false for no active network, an
        // unavailable one, or a type other than Wi-Fi and mobile.
        boolean isconnect = true;
        ConnectivityManager cManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netNetworkInfo = cManager.getActiveNetworkInfo();
        if (netNetworkInfo != null && netNetworkInfo.isAvailable()) {
            if (netNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI
                    || netNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                isconnect = true;
            } else {
                isconnect = false;
            }
        } else {
            isconnect = false;
        }
        return isconnect;
    }

    /**
     * 监测GPS
     */
    public static void checkGPS(final Context context, String pMsg, String pSure) {
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is tested; network-based location being on does not count.
        boolean isConn = locationManager
                .isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
        if (!isConn) {
            // This overload shows the default Ok and Cancel labels with pMsg as the text, and Ok
            // opens the location settings.
            Dialog.confirm(context, pMsg, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    CallApp.callLocationSetting(context);
                }
            });
        }
    }

    /**
     * 监测URL是否可连同
     */
    public static boolean checkURL(final String url) {
        // Blocks the calling thread on a network request. Any exception, such as a malformed URL
        // or an I/O error, is printed and leaves the result false.
        boolean isValue = false;
        HttpURLConnection conn = null;
        try {
            if (url != null && !"".equals(url)) {
                URL tempUrl = new URL(url);
                if (tempUrl != null) {
                    conn = (HttpURLConnection) tempUrl.openConnection();
                    if (conn != null) {
                        // Limits only the connect phase to 60 seconds (1000 ms × 60); no read
                        // timeout is set here.
                        conn.setConnectTimeout(1000 * 60);//超时1分钟
                        // Only status 200 counts, so a 404 or 500 gives false.
                        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            isValue = true;
                        } else {
                            isValue = false;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Disconnect runs on every path that opened a connection, including after an
            // exception.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return isValue;
    }
}
