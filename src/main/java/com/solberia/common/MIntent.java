package com.solberia.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 跳转
 */
public class MIntent extends Activity {
    /**
     * Every Activity overload records the caller here. Context overloads do not. The references
     * are weak, so an Activity that is gone drops out, and each Activity is kept once.
     */
    public static Set<Activity> activities = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());

    /**
     * Only builds the Intent. The caller must start it. The caller is recorded so
     * destoryActivities can finish it later.
     */
    public static Intent toActivity(Activity pContext, Class pClazz) {
        activities.add(pContext);
        Intent myIntent = new Intent();
        myIntent.setClass(pContext, pClazz);
        return myIntent;
    }

    /**
     * A String value selects this overload over the Serializable one, since String is the more
     * specific type.
     */
    public static Intent toActivity(Activity pContext, Class pClazz,
                                    String pKey, String pValue) {
        activities.add(pContext);
        Intent myIntent = new Intent();
        myIntent.setClass(pContext, pClazz);
        myIntent.putExtra(pKey, pValue);
        return myIntent;
    }

    /**
     * Context overload: the caller is not recorded, so destoryActivities will not finish it.
     */
    public static Intent toActivity(Context pContext, Class pClazz,
                                    String pKey, String pValue) {
        Intent myIntent = new Intent();
        myIntent.setClass(pContext, pClazz);
        myIntent.putExtra(pKey, pValue);
        return myIntent;
    }


    /**
     * 跳转Activty
     *
     * @param pContext 当前Activity
     * @param pClazz   跳转Activity
     * @param pKey     参数Key
     * @param pValue   参数Value
     * @Return Intent
     */
    public static Intent toActivity(Activity pContext, Class pClazz,
                                    String[] pKey, String[] pValue) {
        activities.add(pContext);
        Intent myIntent = new Intent();
        myIntent.setClass(pContext, pClazz);
        // pValue must be at least as long as pKey. Extra values are ignored, and a shorter array
        // throws ArrayIndexOutOfBoundsException. The same rule holds for every array overload
        // below.
        for (int i = 0, size = pKey.length; i < size; i++) {
            myIntent.putExtra(pKey[i], pValue[i]);
        }
        return myIntent;
    }

    /**
     * 跳转Activty
     *
     * @param pContext 当前Activity
     * @param pClazz   跳转Activity
     * @param pKey     参数Key
     * @param pValue   参数Value
     * @Return Intent
     */
    public static Intent toActivity(Context pContext, Class pClazz,
                                    String[] pKey, String[] pValue) {
        Intent myIntent = new Intent();
        myIntent.setClass(pContext, pClazz);
        for (int i = 0, size = pKey.length; i < size; i++) {
            myIntent.putExtra(pKey[i], pValue[i]);
        }
        return myIntent;
    }

    /**
     * 跳转Activty
     *
     * @param pContext     当前Activity
     * @param pClazz       跳转Activity
     * @param pSerializKey 序列化参数Key
     * @param pSerializObj 序列化参数Value
     * @Return Intent
     */
    public static Intent toActivity(Activity pContext, Class pClazz,
                                    String pSerializKey, Serializable pSerializObj) {
        activities.add(pContext);
        Intent myIntent = new Intent();
        myIntent.setClass(pContext, pClazz);
        myIntent.putExtra(pSerializKey, pSerializObj);
        return myIntent;
    }

    /**
     * 跳转Activty
     *
     * @param pContext     当前Activity
     * @param pClazz       跳转Activity
     * @param pSerializKey 序列化参数Key
     * @param pSerializObj 序列化参数Value
     * @Return Intent
     */
    public static Intent toActivity(Context pContext, Class pClazz,
                                    String pSerializKey, Serializable pSerializObj) {
        Intent myIntent = new Intent();
        myIntent.setClass(pContext, pClazz);
        myIntent.putExtra(pSerializKey, pSerializObj);
        return myIntent;
    }

    /**
     * 跳转Activty
     *
     * @param pContext     当前Activity
     * @param pClazz       跳转Activity
     * @param pParcelKey   序列化参数Key
     * @param pParcelArray 序列化参数Value
     * @Return Intent
     */
    public static Intent toActivity(Activity pContext, Class pClazz,
                                    String pParcelKey, ArrayList<? extends Parcelable> pParcelArray) {
        activities.add(pContext);
        Intent myIntent = new Intent();
        myIntent.setClass(pContext, pClazz);
        myIntent.putParcelableArrayListExtra(pParcelKey, pParcelArray);
        return myIntent;
    }

    /**
     * 跳转Activty
     *
     * @param pContext         当前Activity
     * @param pClazz           跳转Activity
     * @param pParcelKey       序列化参数Key
     * @param pParcelArray     序列化参数Value
     * @param pSerializableKey 序列化参数Serializable Key
     * @param pSerializable    序列化参数Serializable Value
     * @Return Intent
     */
    public static Intent toActivity(Activity pContext,
                                    Class pClazz,
                                    String pParcelKey, ArrayList<? extends Parcelable> pParcelArray,
                                    String pSerializableKey, Serializable pSerializable) {
        activities.add(pContext);
        Intent myIntent = new Intent();
        myIntent.setClass(pContext, pClazz);
        myIntent.putParcelableArrayListExtra(pParcelKey, pParcelArray);
        myIntent.putExtra(pSerializableKey, pSerializable);
        return myIntent;
    }

    /**
     * 跳转Activty
     *
     * @param pContext         当前Activity
     * @param pClazz           跳转Activity
     * @param pParcelKey       序列化参数Key
     * @param pParcelArray     序列化参数Value
     * @param pSerializableKey 序列化参数Serializable Key
     * @param pSerializable    序列化参数Serializable Value
     * @Return Intent
     */
    public static Intent toActivity(Context pContext,
                                    Class pClazz,
                                    String pParcelKey, ArrayList<? extends Parcelable> pParcelArray,
                                    String pSerializableKey, Serializable pSerializable) {
        Intent myIntent = new Intent();
        myIntent.setClass(pContext, pClazz);
        myIntent.putParcelableArrayListExtra(pParcelKey, pParcelArray);
        myIntent.putExtra(pSerializableKey, pSerializable);
        return myIntent;
    }

    /**
     * 跳转Activty
     *
     * @param pContext     当前Activity
     * @param pClazz       跳转Activity
     * @param pKey         参数Key
     * @param pSerializObj 序列化参数Value
     * @Return Intent
     */
    public static Intent toActivity(Activity pContext, Class pClazz,
                                    String[] pKey, Serializable[] pSerializObj) {
        activities.add(pContext);
        Intent myIntent = new Intent();
        myIntent.setClass(pContext, pClazz);
        int size = pKey.length;
        // pSerializObj[i] is stored under pKey[i]. A null key array throws before any extra is
        // added.
        for (int i = 0; i < size; i++) {
            myIntent.putExtra(pKey[i], pSerializObj[i]);
        }
        return myIntent;
    }

    /**
     * 跳转Activty
     *
     * @param pContext     当前Activity
     * @param pClazz       跳转Activity
     * @param pKey         参数Key
     * @param pSerializObj 序列化参数Value
     * @Return Intent
     */
    public static Intent toActivity(Context pContext, Class pClazz,
                                    String[] pKey, Serializable[] pSerializObj) {
        Intent myIntent = new Intent();
        myIntent.setClass(pContext, pClazz);
        int size = pKey.length;
        for (int i = 0; i < size; i++) {
            myIntent.putExtra(pKey[i], pSerializObj[i]);
        }
        return myIntent;
    }

    /**
     * 跳转Activty
     *
     * @param pContext     当前Activity
     * @param pClazz       跳转Activity
     * @param pKey1        参数Key
     * @param pValue1      参数Value
     * @param pKey2        序列化参数Key
     * @param pSerializObj 序列化参数Value
     * @Return Intent
     */
    public static Intent toActivity(Activity pContext, Class pClazz,
                                    String pKey1, String pValue1,
                                    String pKey2, Serializable pSerializObj) {
        activities.add(pContext);
        Intent myIntent = new Intent();
        myIntent.setClass(pContext, pClazz);
        myIntent.putExtra(pKey1, pValue1);
        myIntent.putExtra(pKey2, pSerializObj);
        return myIntent;
    }

    /**
     * 跳转Activty
     *
     * @param pContext     当前Activity
     * @param pClazz       跳转Activity
     * @param pKey1        参数Key
     * @param pValue1      参数Value
     * @param pKey2        序列化参数Key
     * @param pSerializObj 序列化参数Value
     * @Return Intent
     */
    public static Intent toActivity(Activity pContext, Class pClazz,
                                    String[] pKey1, String[] pValue1,
                                    String pKey2, Serializable pSerializObj) {
        activities.add(pContext);
        Intent myIntent = new Intent();
        myIntent.setClass(pContext, pClazz);
        for (int i = 0, size = pKey1.length; i < size; i++) {
            myIntent.putExtra(pKey1[i], pValue1[i]);
        }
        myIntent.putExtra(pKey2, pSerializObj);
        return myIntent;
    }

    /**
     * 销毁所有的Activity
     */
    public static void destoryActivities() {
        // Finishes every recorded Activity that is not already finishing, then kills this process.
        // Nothing after this call runs, and those Activities' onDestroy may not get to run.
        if (activities != null && activities.size() > 0) {
            for (Activity pActivity : activities) {
                if (pActivity != null && !pActivity.isFinishing()) {
                    pActivity.finish();
                }
            }
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 只销毁所有的Activity
     */
    public static void destoryAllActivity() {
        // Same loop without killing the process. The set keeps its live entries, so later calls visit
        // them again.
        if (activities != null && activities.size() > 0) {
            for (Activity pActivity : activities) {
                if (pActivity != null && !pActivity.isFinishing()) {
                    pActivity.finish();
                }
            }
        }
    }
}
