/*
 * Gson target for a list response that keeps result as a raw JsonArray for later typed parsing.
 */
package com.solberia.school.entity;

import com.google.gson.JsonArray;

/**
 * 服务器返回的列表结果：{"status":"0","result":[...]}
 */
public class JsonArrayResult {

	private JsonArray result;// 列表，保留为Gson的JSON数组，toString()即为JSON

	public JsonArray getResult() {
		return result;
	}
	
}
