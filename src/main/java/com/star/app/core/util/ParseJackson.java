/*
 * Converts between objects and JSON with one shared Jackson 1 mapper. Every Jackson failure is
 * logged and thrown again as StarAppException, with the SERVER_ERROR code as its message and the
 * original exception as its cause. Callers that read getMessage() therefore see the code. Empty
 * input gives null instead of an exception.
 */
package com.star.app.core.util;

import com.star.app.core.constants.ErrorCodeConstants;
import com.star.app.core.exception.StarAppException;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.codehaus.jackson.type.TypeReference;

/**
 * JSON 转换工具类 (Jackson 1)
 */
public class ParseJackson {
	private final static String TAG = ParseJackson.class.getName();

	/**
	 * Shared mapper; Jackson's ObjectMapper is thread-safe once configured. Replies carry more
	 * fields than the beans hold, so unknown properties are skipped, and null properties are left
	 * out of the "light" output.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper();
	static {
		MAPPER.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		// A bean with no properties is written as {} instead of throwing.
		MAPPER.configure(SerializationConfig.Feature.FAIL_ON_EMPTY_BEANS, false);
		MAPPER.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);
	}

	/**
	 * 对象转换为紧凑的json字符串
	 */
	public static String parseObjectToLightString(Object o) {
		try {
			return MAPPER.writeValueAsString(o);
		} catch (Exception e) {
			LogUtil.e(TAG, "Object to json error: ", e);
			// The code number becomes the message text, and Jackson's exception becomes the cause.
			throw new StarAppException("" + ErrorCodeConstants.SERVER_ERROR, e);
		}
	}

	/**
	 * Null or empty text gives null; text that is not JSON of the class throws StarAppException "2".
	 */
	public static <T> T parseStringToObject(String json, Class<T> c) {
		// trim makes text of only whitespace count as empty, so callers must handle a null result.
		if (json == null || json.trim().length() == 0) {
			return null;
		}
		try {
			return MAPPER.readValue(json, c);
		} catch (Exception e) {
			// The full input is logged, but only while LogUtil's logging is on.
			LogUtil.e(TAG, "Json to object error: " + json, e);
			throw new StarAppException("" + ErrorCodeConstants.SERVER_ERROR, e);
		}
	}

	/**
	 * Generic form for lists, e.g. new TypeReference&lt;List&lt;HomePageItem&gt;&gt;() {}.
	 */
	public static <T> T parseStringToListObject(String json, TypeReference<T> t) {
		if (json == null || json.trim().length() == 0) {
			return null;
		}
		try {
			// TypeReference carries the full generic type, such as a List of beans, which a Class
			// object loses to erasure.
			return MAPPER.<T>readValue(json, t);
		} catch (Exception e) {
			LogUtil.e(TAG, "Json to list error: " + json, e);
			throw new StarAppException("" + ErrorCodeConstants.SERVER_ERROR, e);
		}
	}
}
