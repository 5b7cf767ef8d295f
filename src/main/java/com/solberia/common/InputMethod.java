/*
 * Hides or shows the soft keyboard for an Activity through InputMethodManager. Any exception is
 * printed and swallowed, so callers never see a failure.
 */
package com.solberia.common;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 键盘
 */
public class InputMethod {
    /**
     * 关闭键盘事件
     */
    public static void closeInputMethod(Activity pActivity) {
        try {
            InputMethodManager manager = ((InputMethodManager) pActivity.getSystemService(Activity.INPUT_METHOD_SERVICE));
            // If no view has focus, getCurrentFocus returns null and the exception is caught, so
            // nothing is hidden. HIDE_NOT_ALWAYS leaves a keyboard opened with SHOW_FORCED on
            // screen, such as one shown by showInputMethod.
            if (manager.isActive()) {
                //关闭软键盘
                manager.hideSoftInputFromWindow(pActivity.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 关闭键盘事件
     */
    public static void closeInputMethod(Activity pActivity, View pView) {
        try {
            //关闭软键盘
            InputMethodManager imm = (InputMethodManager) pActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            // Flag 0 hides the keyboard even when it was opened with SHOW_FORCED.
            imm.hideSoftInputFromWindow(pView.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 显示键盘事件
     */
    public static void showInputMethod(Activity pActivity, View pView) {
        try {
            //打开软键盘
            InputMethodManager imm = (InputMethodManager) pActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            // SHOW_FORCED keeps the keyboard open until it is explicitly hidden, so pair this with
            // closeInputMethod(Activity, View).
            imm.showSoftInput(pView, InputMethodManager.SHOW_FORCED);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
