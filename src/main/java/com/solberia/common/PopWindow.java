/*
 * Creates and shows PopupWindow instances in fixed placements (a dropdown under an anchor, the
 * bottom of the window, its bottom-right corner, its centre) and offers null-safe helpers to
 * dismiss or query them. Each show method builds a new window, gives it a transparent background,
 * sets its focus and touch flags, shows it at once and returns it. The caller keeps that reference
 * and later passes it to dissmissPopWindow or isShowPopWindow.
 */
package com.solberia.common;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

public class PopWindow {

	/**
	 * The caller sets the width and the height wraps the content; the true flag makes the window
	 * focusable, so it takes key input while open.
	 */
	public static PopupWindow showPopupWindows(View content, View parent,int v_width) {

    	PopupWindow popupWindow = new PopupWindow(content, v_width, LayoutParams.WRAP_CONTENT, true);
    	// A non-null background is what lets the platform dismiss the window on outside touches
    	// and the back key; transparent keeps the content's own look.
    	popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    	// Places the window's top-left corner at the anchor view's bottom-left corner.
    	popupWindow.showAsDropDown(parent);
    	
		return popupWindow;
	}
	
	public static PopupWindow showPopupWindows(View content, View parent,int v_width,int v_height) {

    	PopupWindow popupWindow = new PopupWindow(content, v_width, v_height, true);
    	popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    	popupWindow.showAsDropDown(parent);
    	
		return popupWindow;
	}
	
	public static PopupWindow showPopupWindows(View content, View parent) {

  	// Fixed 300 px width and not focusable, so the screen underneath keeps key input while this
  	// window is open.
  	PopupWindow popupWindow = new PopupWindow(content, 300, LayoutParams.WRAP_CONTENT, false);
  	popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
  	popupWindow.setTouchable(true);
	popupWindow.setOutsideTouchable(true);
  	// With showAtLocation the parent only supplies the window token; Gravity.BOTTOM places the
  	// popup against the bottom edge of that window.
  	popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
  	
	return popupWindow;
	}
	
	/**
	 * Touch is off both for the content and outside it, so tapping cannot close this window; it
	 * closes through the back key (it is focusable) or dissmissPopWindow, and every dismissal
	 * calls callBack with true, so callBack must not be null.
	 */
	public static PopupWindow showPopupWindowCenter(View content,View parent, int widths,final BooleanInterface callBack){
		PopupWindow pop = new PopupWindow(content, widths, LayoutParams.WRAP_CONTENT, true);
		pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		pop.setTouchable(false);
		pop.setOutsideTouchable(false);
		pop.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss() {
				callBack.excute(true);
			}
		});
		pop.showAtLocation(parent, Gravity.CENTER, 0, 0);
		return pop;
	}

	public static PopupWindow showPopupWindow(View content, View parent) {

		PopupWindow popupWindow = new PopupWindow(content,LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		// The combined gravity pins the popup to the bottom-right corner of the parent's window,
		// with no offset.
		popupWindow.showAtLocation(parent, Gravity.RIGHT|Gravity.BOTTOM, 0, 0);
		return popupWindow;
	}
	
	public static PopupWindow showPopupWindow(View content, View parent,int x,int y) {

		// Spans the full window width; x and y shift it from the bottom position, and a positive y
		// lifts it upward.
		PopupWindow popupWindow = new PopupWindow(content,LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);	
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, x, y);
		return popupWindow;
	}
	
	public static PopupWindow showPopupWindow(Activity activity, View content, View parent) {

		PopupWindow popupWindow = new PopupWindow(content,LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);		
		// With bottom gravity the y offset counts up from the window's bottom edge, so for a 100
		// px tall parent y is 127; getHeight() is 0 until the parent has been laid out.
		popupWindow.showAtLocation(parent, Gravity.LEFT|Gravity.BOTTOM, 0, parent.getHeight()+27);
		
		return popupWindow;
	}

	
	
	/**
	 * Does nothing for null or an already hidden window, so it can be called repeatedly.
	 */
	public static void dissmissPopWindow(PopupWindow pop) {
		if(pop!=null && pop.isShowing()){
			pop.dismiss();
		}
	}

	/**
	 * Returns false for null, so callers need no null check first.
	 */
	public static boolean isShowPopWindow(PopupWindow pop) {
		if(pop!=null && pop.isShowing()){
			return true;
		}
		return false;
	}
}
