/*
 * Gson target for any server response: status stays a string and result stays an untyped JSON tree
 * for the caller to convert.
 */
package com.solberia.school.entity;

import com.google.gson.JsonElement;

/**
 * 服务器返回的结果：{"status":"0","result":...}，status 为 "0" 表示成功
 */
public class JsonObjectResult {

	private String status;// 状态
	private JsonElement result;// 结果，保留为Gson的JSON树，toString()即为JSON

	public String getStatus() {
		return status;
	}
	public JsonElement getResult() {
		return result;
	}
	
}
