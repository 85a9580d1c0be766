/*
 * Wraps one shared Gson instance for parsing and offers JSONObject getters that catch read errors
 * and return a fallback value.
 */
package cn.v6.sixrooms.common;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
	
	private static Gson gson;
	
	static {
		gson = new Gson();
	}
	
	/**
	 * 解析json数据
	 */
	public static <T> T fromJson(String jsonString, Class<T> cls) {
		return gson.fromJson(jsonString, cls);
	}

	public static String getString(JSONObject _jsonObject, String _name) {
		// A missing key or failed read leaves the empty-string fallback.
		String value = "";
		try {
			value = _jsonObject.getString(_name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}

	public static int getInt(JSONObject _jsonObject, String _name) {
		// A failure returns -1, which a caller cannot tell apart from a stored -1.
		int value = -1;
		try {
			value = _jsonObject.getInt(_name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}
}
