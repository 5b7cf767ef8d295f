/*
 * Fetches a URL with a blocking HTTP GET and returns the body as UTF-8 text, or null on any
 * failure. getJson first passes the URL through encodeUrl, requires status 200, and copies the
 * whole stream into memory. It always closes the stream and disconnects in finally, whichever way
 * it returns.
 */
package com.solberia.common;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 网络请求
 */
public class Connection {

	/**
	 * 以 GET 方式请求 url，阻塞直到读完，所以要在子线程里调用。
	 * url 里 URL 不能直接携带的字符（汉字、空格等）先按 UTF-8 编码。
	 * 
	 * @param context 调用者（不会被使用，可以为 null）
	 * @param url 请求地址
	 * @return 响应内容（UTF-8）；url 为空、状态码不是 200 或出错时返回 null
	 */
	public static String getJson(Context context, String url) {
		if (url == null || url.length() == 0) {
			return null;
		}
		HttpURLConnection conn = null;
		InputStream inputStream = null;
		try {
			conn = (HttpURLConnection) new URL(encodeUrl(url)).openConnection();
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(1000 * 30);
			conn.setReadTimeout(1000 * 30);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			inputStream = conn.getInputStream();
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int length;
			while ((length = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, length);
			}
			// Decoding once, after the loop, keeps a multi-byte UTF-8 character intact even when
			// it straddles two 1024-byte reads.
			return new String(outputStream.toByteArray(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		return null;
	}

	/**
	 * 把 URL 不能直接携带的字符编码成 %XX（UTF-8），其余字符（包括已有的 %XX）原样保留，
	 * 例如 "a.jsp?name=张 三" 得到 "a.jsp?name=%E5%BC%A0%20%E4%B8%89"。
	 */
	private static String encodeUrl(String url) throws Exception {
		StringBuilder builder = new StringBuilder();
		// Stepping by code point keeps a surrogate pair together, so the pair becomes one
		// four-byte UTF-8 escape.
		for (int i = 0, len = url.length(); i < len; ) {
			int codePoint = url.codePointAt(i);
			int count = Character.charCount(codePoint);
			// URLEncoder would give "+" for a space, and "+" is read as a space only in
			// form-encoded queries.
			if (codePoint == ' ') {
				builder.append("%20");
			} else if (codePoint > 0x7E || codePoint < 0x20 || "\"<>\\^`{|}".indexOf(codePoint) >= 0) {
				builder.append(URLEncoder.encode(url.substring(i, i + count), "UTF-8"));
			} else {
				builder.appendCodePoint(codePoint);
			}
			i += count;
		}
		return builder.toString();
	}
}
