/*
 * Static helpers that build and show AlertDialogs and date and time pickers. The alert, confirm
 * and choice entry points forward to private builders, and the Activity overloads first check that
 * the Activity is non-null and not finishing. The Context overloads show the dialog directly. Java
 * picks the Activity overload only when the argument's static type is Activity, so a Context
 * variable that holds an Activity skips the guard. Each method shows its dialog before returning,
 * and results reach the caller only through the listeners passed in.
 */
package com.solberia.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.TimePickerDialog;
import android.app.TimePickerDialog.OnTimeSetListener;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnKeyListener;
import android.content.DialogInterface.OnMultiChoiceClickListener;
import android.view.View;

import com.solberia.utils.GoogleMapUtil;

/**
 * 消息框
 */
public class Dialog {
    /**
     * 提示框
     */
    public static void alert(final Context pContext, String pMsg) {
        // Forwards without checking the Context, unlike the Activity overload below.
        mAlert(pContext, pMsg);
    }

    /**
     * 提示框
     */
    public static void alert(final Activity pActivity, String pMsg) {
        // When the Activity is null or finishing, nothing is shown and no listener will ever run,
        // so callers cannot count on a callback.
        if (pActivity != null && !pActivity.isFinishing()) {
            mAlert(pActivity, pMsg);
        }
    }

    /**
     * 提示框
     */
    public static void alert(final Context pContext, String pMsg,
                             OnClickListener pListener) {
        // Passes pListener for the single 确定 button; the Activity overload below adds the
        // finishing check.
        mAlert(pContext, pMsg, pListener);
    }

    /**
     * 提示框
     */
    public static void alert(final Activity pActivity, String pMsg,
                             OnClickListener pListener) {
        if (pActivity != null && !pActivity.isFinishing()) {
            mAlert(pActivity, pMsg, pListener);
        }
    }

    /**
     * 确认框
     */
    public static void confirm(final Context pContext, String pMsg,
                               OnClickListener pListener) {
        // Uses the fixed labels Ok and Cancel, and only Ok gets pListener.
        mConfirm(pContext, pMsg, pListener);
    }

    /**
     * 确认框
     */
    public static void confirm(final Activity pActivity, String pMsg,
                               OnClickListener pListener) {
        if (pActivity != null && !pActivity.isFinishing()) {
            mConfirm(pActivity, pMsg, pListener);
        }

    }

    /**
     * 确认框
     */
    public static void confirm(final Context pContext, String pPos,
                               String pNeg, String pMsg,
                               OnClickListener pListener) {
        // pPos labels the button that runs pListener; pNeg labels a button that only closes the
        // dialog.
        mConfirm(pContext, pPos, pNeg, pMsg, pListener);
    }

    /**
     * 确认框
     */
    public static void confirm(final Context pContext, String pPos,
                               String pNeg, String pMsg,
                               OnClickListener pPositiveListener, OnClickListener pNegativeListener) {
        // Both buttons carry caller listeners, so this is the only confirm overload that can react
        // to the negative choice.
        mConfirm(pContext, pPos, pNeg, pMsg, pPositiveListener, pNegativeListener);
    }

    /**
     * 确认框
     */
    public static void confirm(final Activity pActivity, String pPos,
                               String pNeg, String pMsg,
                               OnClickListener pListener) {
        if (pActivity != null && !pActivity.isFinishing()) {
            mConfirm(pActivity, pPos, pNeg, pMsg, pListener);
        }
    }

    /**
     * 单选控件
     */
    public static void singleChoiceItems(Context pContext, String pMsg,
                                         OnClickListener pListener, int pSelectItem, String... pItems) {
        // pSelectItem is the index shown checked at start; -1 checks none.
        mSingleChoiceItems(pContext, pMsg, pListener, pSelectItem, pItems);
    }

    /**
     * 单选控件
     */
    public static void singleChoiceItems(Activity pActivity, String pMsg,
                                         OnClickListener pListener, int pSelectItem, String... pItems) {
        if (pActivity != null && !pActivity.isFinishing()) {
            mSingleChoiceItems(pActivity, pMsg, pListener, pSelectItem, pItems);
        }
    }

    /**
     * 多选控件
     */
    public static void multiChoiceItems(Context pContext, String pMsg,
                                        OnMultiChoiceClickListener pChoiceListener,
                                        OnClickListener pPositiveListener,
                                        OnClickListener pNegativeListener,
                                        OnKeyListener pKeyListener,
                                        String pPosText,
                                        String pNegText,
                                        boolean[] pMultiChecks,
                                        CharSequence[] pDatas) {
        // The private builder takes the two label strings before the three listeners, so the
        // arguments are reordered here.
        myMmultiChoiceItems(pContext, pMsg, pChoiceListener, pPosText, pNegText, pPositiveListener, pNegativeListener, pKeyListener, pMultiChecks, pDatas);
    }

    /**
     * 多选控件
     */
    public static void multiChoiceItems(Activity pActivity, String pMsg,
                                        OnMultiChoiceClickListener pChoiceListener,
                                        OnClickListener pPositiveListener,
                                        OnClickListener pNegativeListener,
                                        OnKeyListener pKeyListener,
                                        String pPosText,
                                        String pNegText,
                                        boolean[] pMultiChecks,
                                        CharSequence[] pDatas) {
        if (pActivity != null && !pActivity.isFinishing()) {
            myMmultiChoiceItems(pActivity, pMsg, pChoiceListener, pPosText, pNegText, pPositiveListener, pNegativeListener, pKeyListener, pMultiChecks, pDatas);
        }
    }

    /**
     * 时间
     */
    public static void datePickerDialog(Activity pActivity, OnDateSetListener pListener, OnKeyListener pKeyListener, int... pDatas) {
        if (pActivity != null && !pActivity.isFinishing()) {
            // Needs year, month and day in that order. With fewer than three values nothing is
            // shown, and any extra values are ignored.
            if (pDatas != null && pDatas.length >= 3) {
                // The month is zero-based, as DatePickerDialog expects, so 0 means the first month
                // of the year.
                DatePickerDialog myPickerDialog = new DatePickerDialog(pActivity, DatePickerDialog.THEME_HOLO_DARK, pListener, pDatas[0], pDatas[1], pDatas[2]);
                myPickerDialog.setOnKeyListener(pKeyListener);
                myPickerDialog.setCanceledOnTouchOutside(false);
                myPickerDialog.show();
            }
        }
    }

    /**
     * 时间
     */
    public static void timePickerDialog(Activity pActivity, OnTimeSetListener pListener, OnKeyListener pKeyListener, int... pDatas) {
        if (pActivity != null && !pActivity.isFinishing()) {
            // Needs hour then minute. Fewer than two values shows nothing, and extra values are
            // ignored.
            if (pDatas != null && pDatas.length >= 2) {
                // The last argument false selects the 12-hour view with AM/PM instead of a 24-hour
                // clock.
                TimePickerDialog myPickerDialog = new TimePickerDialog(pActivity, TimePickerDialog.THEME_HOLO_DARK, pListener, pDatas[0], pDatas[1], false);
                myPickerDialog.setOnKeyListener(pKeyListener);
                myPickerDialog.setCanceledOnTouchOutside(false);
                myPickerDialog.show();
            }
        }
    }

    /**
     * 提示框
     */
    private static void mAlert(final Context pContext, String pMsg) {
        // The Ok listener does nothing, and the button still closes the dialog because AlertDialog
        // dismisses after a button's listener returns.
        AlertDialog myDialog = new AlertDialog.Builder(pContext)
                .setMessage(pMsg)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //dismiss dialog
                    }
                }).create();
        // Touching outside does not close the dialog, so the user must press a button. The back
        // key can still cancel it, since setCancelable is not called.
        myDialog.setCanceledOnTouchOutside(false);
        myDialog.show();
    }


    /**
     * 提示框
     */
    private static void mAlert(final Context pContext, String pMsg, OnClickListener pListener) {
        // pListener may be null, and the 确定 button then only closes the dialog.
        AlertDialog myDialog = new AlertDialog.Builder(pContext)
                .setMessage(pMsg)
                .setPositiveButton("确定", pListener).create();
        myDialog.setCanceledOnTouchOutside(false);
        myDialog.show();
    }

    /**
     * 确认框
     */
    private static void mConfirm(final Context pContext, String pMsg, OnClickListener pListener) {
        // Cancel only closes the dialog; Ok runs pListener and then closes it.
        AlertDialog myDialog = new AlertDialog.Builder(pContext)
                .setMessage(pMsg)
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //dismiss dialog
                    }
                }).setPositiveButton("Ok", pListener).create();
        myDialog.setCanceledOnTouchOutside(false);
        myDialog.show();
    }

    /**
     * 确认框
     */
    private static void mConfirm(final Context pContext, String pPos, String pNeg, String pMsg, OnClickListener pListener) {
        AlertDialog myDialog = new AlertDialog.Builder(pContext)
                .setMessage(pMsg)
                .setNegativeButton(pNeg, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //dismiss dialog
                    }
                }).setPositiveButton(pPos, pListener).create();
        myDialog.setCanceledOnTouchOutside(false);
        myDialog.show();
    }

    /**
     * 确认框
     */
    private static void mConfirm(final Context pContext, String pPos, String pNeg, String pMsg,
                                 OnClickListener pPositiveListener, OnClickListener pNegativeListener) {
        // The negative and positive buttons each get their own caller listener, and either can
        // react before the dialog closes.
        AlertDialog myDialog = new AlertDialog.Builder(pContext)
                .setMessage(pMsg)
                .setNegativeButton(pNeg, pNegativeListener).setPositiveButton(pPos, pPositiveListener).create();
        myDialog.setCanceledOnTouchOutside(false);
        myDialog.show();
    }

    /**
     * 确认框
     */
    public static void mConfirm(Activity pActivity, View pView, String pTitle, OnClickListener pListener) {
        if (pActivity != null && !pActivity.isFinishing()) {
            // pView becomes the dialog body, so it must not already be attached to another parent.
            // OK runs pListener and Cancel dismisses explicitly.
            AlertDialog myDialog = new AlertDialog.Builder(pActivity)
                    .setTitle(pTitle)
                    .setView(pView)
                    .setPositiveButton("OK", pListener)
                    .setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            }).create();
            myDialog.setCanceledOnTouchOutside(false);
            myDialog.show();
        }
    }

    /**
     * 确认框
     */
    public static void mConfirm(Activity pActivity, View pView, OnClickListener pListener) {
        // Same as the titled overload above, without a title.
        if (pActivity != null && !pActivity.isFinishing()) {
            AlertDialog myDialog = new AlertDialog.Builder(pActivity)
                    .setView(pView)
                    .setPositiveButton("OK", pListener)
                    .setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            }).create();
            myDialog.setCanceledOnTouchOutside(false);
            myDialog.show();
        }
    }

    /**
     * 单选，没有确认键
     */
    private static void mSingleChoiceItems(Context pContext, String pMsg, OnClickListener pListener, int pSelectItem, String... pItems) {
        // The String varargs array is used directly as the CharSequence items, since String
        // implements CharSequence.
        CharSequence[] mItems = pItems;
        AlertDialog.Builder builder = new AlertDialog.Builder(pContext);
        builder.setTitle(pMsg);
        // No buttons are added. pListener receives the dialog and the clicked index, and the
        // dialog stays open after a pick unless the listener dismisses it.
        builder.setSingleChoiceItems(mItems, pSelectItem, pListener);
        // Outside-touch cancelling is not turned off here, unlike the alert and confirm dialogs.
        builder.create().show();
    }

    /**
     * 多选
     */
    private static void myMmultiChoiceItems(Context pContext, String pMsg, OnMultiChoiceClickListener pChoiceListener,
                                            String pPosText,
                                            String pNegText,
                                            OnClickListener pPositiveListener,
                                            OnClickListener pNegativeListener,
                                            OnKeyListener pKeyListener,
                                            boolean[] pMultiChecks,
                                            CharSequence[] pDatas) {
        AlertDialog.Builder mMultiDlg = new AlertDialog.Builder(pContext);
        mMultiDlg.setTitle(pMsg);
        // pMultiChecks gives each item's starting state and should match pDatas in length.
        // pChoiceListener hears every toggle with its index and new state.
        mMultiDlg.setMultiChoiceItems(pDatas, pMultiChecks, pChoiceListener);
        mMultiDlg.setPositiveButton(pPosText, pPositiveListener);
        mMultiDlg.setNegativeButton(pNegText, pNegativeListener);
        // The key listener sees keys such as Back before the dialog handles them, and it can
        // consume a key by returning true.
        mMultiDlg.setOnKeyListener(pKeyListener);
        mMultiDlg.create().show();

    }

    /**
     * 打开GoogleMap
     */
    public static void getGoogleMap(final Activity pActivity, String pSure, String pCancel, String pMsg) {
        // pActivity has the static type Activity, so the guarded overload runs, and nothing shows
        // if the Activity is finishing.
        Dialog.confirm(pActivity, pSure, pCancel, pMsg, new OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                GoogleMapUtil.getGoogleMaps(pActivity);
            }
        });
    }
}
