/*
 * Keeps one shared Volley request queue and image loader whose bitmap cache is sized 10 * 1024 *
 * 1024. Callers get the object from getInstance and must call initBitmapUtil before
 * getImageLoader, or they get null. cancel drops queued requests tagged with the given Context and
 * clears the started flag, but keeps the loader.
 */
package com.solberia.school.util;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.solberia.utils.BitmapLruImageCache;

/**
 * 加载Bitmap
 * 
 * 
 */
public class BitmapUtil {
	private RequestQueue requestQueue;
	private ImageLoader imageLoader;
	private static BitmapUtil bitmapUtil;
	private boolean isStart = false;

	private BitmapUtil() {

	}

	/**
	 * Synchronized so two threads can't each see null and create separate instances.
	 */
	public synchronized static BitmapUtil getInstance() {
		if (bitmapUtil == null) {
			bitmapUtil = new BitmapUtil();
		}
		return bitmapUtil;
	}

	// 图片缓存
	public void initBitmapUtil(Context context) {
		// Each call builds a new queue and loader and replaces the earlier ones.
		requestQueue = Volley.newRequestQueue(context);
		imageLoader = new ImageLoader(requestQueue, new BitmapLruImageCache(
				10 * 1024 * 1024));
		isStart = true;
	}

	public void cancel(Context context) {
		if (requestQueue != null) {
			requestQueue.cancelAll(context);
		}
		isStart = false;
	}

	public ImageLoader getImageLoader() {
		return imageLoader;
	}

	public boolean isStart() {
		return isStart;
	}
}
