/*
 * Holds the single Baidu map manager for the process. startBDMapManager creates and initializes it
 * with a listener whose permission and network callbacks do nothing, getmBMapManager hands it out,
 * and destoryBDMapManager destroys it and clears the reference so that a later start builds a
 * fresh one.
 */
package com.solberia.school.baidu;

import android.content.Context;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;

public class BDMapService {

  private static BDMapService mapService;

  private BMapManager mBMapManager = null;

  private BDMapService() {
  }

  public static synchronized BDMapService getInstance() {
    if (mapService == null) {
      mapService = new BDMapService();
    }
    return mapService;
  }

  public void startBDMapManager(Context context) {
    mBMapManager = new BMapManager(context);
    mBMapManager.init(new MKGeneralListener() {

      @Override
      public void onGetPermissionState(int iError) {
      }

      @Override
      public void onGetNetworkState(int iError) {
      }
    });
  }

  public void destoryBDMapManager() {
    if (mBMapManager != null) {
      mBMapManager.destroy();
      mBMapManager = null;
    }
  }

  public BMapManager getmBMapManager() {
    return mBMapManager;
  }

}
