/*
 * Memory cache for Volley's ImageLoader, keyed by the URL string, which evicts least recently used
 * bitmaps once their total byte size exceeds maxSize.
 */
package com.solberia.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader.ImageCache;

/**
 * Volley 的图片内存缓存，按图片占用的字节数计算大小
 */
public class BitmapLruImageCache extends LruCache<String, Bitmap> implements ImageCache {

	/**
	 * @param maxSize 缓存的最大字节数
	 */
	public BitmapLruImageCache(int maxSize) {
		super(maxSize);
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		// Row bytes times height is the pixel storage. For example, a 100 by 50 ARGB_8888 bitmap
		// gives 400 × 50 = 20000.
		return value.getRowBytes() * value.getHeight();
	}

	@Override
	public Bitmap getBitmap(String url) {
		return get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		put(url, bitmap);
	}
}
