/*
 * Gson deserializer that turns date strings into Date with the default locale and time zone.
 */
package com.solberia.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Gson 的日期解析：JSON 里的日期是"yyyy-MM-dd HH:mm:ss"格式的字符串
 */
public class DateDeserializerUtil implements JsonDeserializer<Date> {

	@Override
	public Date deserialize(JsonElement json, Type typeOfT,
			JsonDeserializationContext context) throws JsonParseException {
		try {
			// A fresh SimpleDateFormat per call means no formatter instance is shared between
			// threads. A string that does not match becomes a JsonParseException, which Gson
			// passes on to its caller.
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(json.getAsString());
		} catch (ParseException e) {
			throw new JsonParseException(e);
		}
	}
}
