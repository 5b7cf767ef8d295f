/*
 * Keeps one shared holder for the Baidu location client and the latest fix it reports.
 * startLocationManager builds a client with high-accuracy, periodic options, registers a listener
 * that copies each fix into the longitude, latitude, city and address fields, and starts the
 * client. The getters then read those fields. destoryLocationManager unregisters that same
 * listener and stops the client, so it belongs after a start. getAddress stands apart: it
 * reverse-geocodes a given point through an HTTP JSON call and never touches the stored fields.
 */
package com.solberia.school.baidu;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.solberia.common.Connection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 百度定位服务
 */
public class BDLocationService {

  /**
   * Created lazily by getInstance; the synchronized getter keeps two threads from each building an
   * instance.
   */
  private static BDLocationService locationService;

  private double lon;// 经度

  private double lat;// 纬度

  /**
   * Written only for GPS or network fixes; any other fix type leaves the previous value in place.
   */
  private String address;// 当地的实际位置

  private String gpsCity;// gps定位当前的城市名

  private LocationClient mLocationClient = null;

  /**
   * Set true after start and false after destroy; it records these calls, not whether the client
   * is actually running.
   */
  private boolean isStart = false;

  // 注册的定位监听，注销时交回同一个
  private BDLocationListener mLocationListener = null;

  private BDLocationService() {
  }

  public static synchronized BDLocationService getInstance() {
    if (locationService == null) {
      locationService = new BDLocationService();
    }
    return locationService;
  }

  /**
   * Calling this again builds a new client and listener and overwrites both references, so destroy
   * reaches only the latest pair.
   */
  public void startLocationManager(Context context) {
    mLocationClient = new LocationClient(context);

    // 设置定位模式
    LocationClientOption option = new LocationClientOption();
    option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 高精度定位模式：这种定位模式下，会同时使用网络定位和GPS定位，优先返回最高精度的定位结果；
    // 设置发起定位请求的间隔需要大于等于1000ms才是有效的
    option.setScanSpan(10000); // 定时定位
    // 设置是否需要方向结果
    option.setNeedDeviceDirect(true);
    // 设置是否需要地址结果
    option.setIsNeedAddress(true);
    option.setCoorType("bd09ll"); // 设置坐标类型
    mLocationClient.setLocOption(option);

    // 定位监听函数
    mLocationClient.registerLocationListener(mLocationListener = new BDLocationListener() {

      @Override
      public void onReceivePoi(BDLocation arg0) {
      }

      @Override
      public void onReceiveLocation(BDLocation location) {
        // A null fix is ignored and every field keeps its last value; until the first fix arrives
        // the coordinates read 0.0 and the strings null.
        if (location != null) {
          lon = location.getLongitude();
          lat = location.getLatitude();
          gpsCity = location.getCity();
          if (location.getLocType() == BDLocation.TypeGpsLocation) {
            address = location.getAddrStr();
          } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
            address = location.getAddrStr();
          }
        }
      }
    });
    mLocationClient.start();
    isStart = true;
  }

  public void destoryLocationManager() {
    if (mLocationClient != null) {
      // The listener is unregistered whenever a client exists, but stopping and clearing the
      // reference happen only when the client reports that it has started.
      mLocationClient.unRegisterLocationListener(mLocationListener);
    }
    if (mLocationClient != null && mLocationClient.isStarted()) {
      mLocationClient.stop();
      mLocationClient = null;
    }
    isStart = false;
  }

  public String getAddress(Context context, double lat, double lon) {
    String address = "";
    // The doubles are formatted through %s as their plain toString, e.g. lat 31.23 and lon 121.47
    // give latlng=31.23,121.47.
    String url = String.format(
        "http://maps.google.cn/maps/api/geocode/json?latlng=%s,%s&language=zh-CN&sensor=true",
        lat, lon);
    String res = Connection.getJson(context, url);
    // A null or empty response, an empty results array or an empty formatted_address all leave the
    // empty default; only the first result is ever read.
    if (res != null && !"".equals(res)) {
      try {
        JSONObject jsonObject = new JSONObject(res);
        if (jsonObject != null) {
          JSONArray array = jsonObject.getJSONArray("results");
          if (array != null && array.length() > 0) {
            jsonObject = (JSONObject) array.get(0);
            if (jsonObject != null) {
              String addr = jsonObject.getString("formatted_address");
              if (addr != null && !"".equals(addr)) {
                address = addr;
              }
            }
          }
        }
      } catch (JSONException e) {
        // This also covers a reply without a results or formatted_address key, because
        // getJSONArray and getString throw when the key is absent.
        e.printStackTrace();
      }
    }
    return address;
  }

  public double getLon() {
    return lon;
  }

  public double getLat() {
    return lat;
  }

  public String getAddress() {
    return address;
  }

  public String getGpsCity() {
    return gpsCity;
  }

  public boolean isStart() {
    return isStart;
  }

  public LocationClient getmLocationClient() {
    return mLocationClient;
  }

}
