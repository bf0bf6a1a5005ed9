/*
 * Conversion helpers: JSON through a Jackson ObjectMapper taken from StdSpringUtil or built fresh,
 * splitting and joining of lists, number and boolean display text, and letter-case checks. The
 * JSON methods log failures and return null instead of throwing.
 */
package com.obtabex.spring.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.utils.log.StdLogger;
import com.obtabex.utils.math.StdDigitsFormater;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;

public class StdSerializeUtil {
	
	private StdSerializeUtil() {
	}

	private static final StdLogger logger = StdLogger.get(StdSerializeUtil.class);

	/**
	 * Returns null both for null input and for a failed conversion, so callers cannot tell the two
	 * apart.
	 */
	public static <T> String toJson(T object) {
		if (object != null) {
			try {
				ObjectMapper mapper = getJsonObjectMapper();
			    return mapper.writeValueAsString(object);
			} catch (JsonProcessingException e) {
				logger.error("Unable to convert object to JSON", e);
			}
		}

	    return null;
	}

	public static <T> T fromJson(String json, Class<T> entityClass) {
		if (json != null) {
			// For String targets, text that does not start with a quote is returned unchanged. For
			// example, hello comes back as hello, while "hello" with quotes goes through Jackson
			// and yields hello.
			if (entityClass.equals(String.class) && !json.startsWith("'") && !json.startsWith("\"")) {
				return (T) json;
			}
			try {
				ObjectMapper mapper = getJsonObjectMapper();
				return mapper.readValue(json, entityClass);
			} catch (JsonProcessingException e) {
				logger.warn("Unable to convert object from JSON : "+e.getMessage());
			}
		}
		return null;
	}

	/**
	 * Use this overload for generic targets such as List<Foo>; it has no raw-String shortcut.
	 */
	public static <T> T fromJson(String json, TypeReference<T> typeReference) {
		if (json != null) {
			try {
				ObjectMapper mapper = StdSerializeUtil.getJsonObjectMapper();
				return mapper.readValue(json, typeReference);
			} catch (JsonProcessingException e) {
				logger.warn("Unable to convert object from JSON : "+e.getMessage());
			}
		}
		return null;
	}

	/**
	 * Blank parts are dropped and the others trimmed, so "a, b,,c " gives [a, b, c]. Null gives an
	 * empty list.
	 */
	public static List<String> stringToList(String listString) {
		List<String> list = new ArrayList<String>();
		if (listString != null) {
			String[] array = listString.split(",");

			for (String s : array) {
				if (!s.isBlank()) {
					list.add(s.trim());
				}
			}
		}

		return list;
	}
	
	public static <Y> String collectionToString(Collection<Y> itemList) {
		return collectionToString(itemList, Object::toString);
	}
	
	/**
	 * Null items are skipped without leaving empty separators, so [a, null, b] gives "a, b".
	 * itemList itself must not be null.
	 */
	public static <Y> String collectionToString(Collection<Y> itemList, Function<Y, String> serialFunction) {
		StringBuilder sb = new StringBuilder();
		boolean isFirst = true;
		for (Y item : itemList) {
			if (item != null) {
				if (!isFirst) {
					sb.append(", ");
				}
				sb.append(serialFunction.apply(item));
				isFirst = false;
			}
		}
		return sb.toString();
	}
	
	public static String concatList(List<?> objects) {
		return concatList("-", objects);
	}

	public static String concat(String separator, Object... objects) {
		return concatList(separator, Arrays.stream(objects).toList());
	}
	
	public static String concat(Object... objects) {
		return concatList("-", Arrays.stream(objects).toList());
	}
	
	/**
	 * Same rule for nulls: concat("/", 1, null, 2) gives "1/2".
	 */
	public static String concatList(String separator, List<?> objects) {
		StringBuilder sb = new StringBuilder(); 
		boolean isFirst = true;
		for ( Object object : objects) {
			if (object != null) {
				if (!isFirst) {
					sb.append(separator);
				}
				sb.append(object);
				isFirst = false;
			}
		}
		return sb.toString();
	}

	/**
	 * Splits on "-", which reverses the default concat only when no value contains a hyphen.
	 * Because concat drops nulls, concat("a", null, "b") is "a-b" and index 1 returns "b". An
	 * index past the end returns null, and a negative index throws.
	 */
	public static String unconcat(String concatString, int index) {
		if (concatString != null) {
			String[] concats = concatString.split("-");
			if (concats != null && concats.length >= (index+1)) {
				return concats[index];
			}
		}

		return null;
	}

	public static String doubleToString(Double value) {
		// Uses the default formatter supplied by StdSpringUtil.
		return doubleToString(value, StdSpringUtil.getDefaultDigitFormatter());
	}

	public static String doubleToString(Double value, StdDigitsFormater formater) {
		return value == null ? null : formater.formatValue(value);
	}

	public static String booleanToString(boolean bool) {
		// Looks up the message keys YES and NO, so the text depends on the message source.
		return StdSpringUtil.getMessage(bool ? "YES" : "NO");
	}

	public static boolean stringToBoolean(String booleanString) {
		// Only "true" in any letter case is true; "1", "yes" and null are false.
		return booleanString != null && booleanString.equalsIgnoreCase("true");
	}
	
	/**
	 * Uses the mapper from StdSpringUtil when there is one; otherwise a new default ObjectMapper
	 * is built on every call.
	 */
	public static ObjectMapper getJsonObjectMapper() {
		ObjectMapper objectMapper = StdSpringUtil.getJsonObjectMapper();
		if (objectMapper == null) {
			objectMapper = new ObjectMapper();
		}
		return objectMapper;
	}
	
	/**
	 * Returns true at the first lowercase char; null or empty strings give false.
	 */
	public static boolean hasLowerCase(String s) {
		if (s != null) {
			for(int i = 0; i < s.length(); i++){
		        char c = s.charAt(i);
		        if(Character.isLowerCase(c)){
		        	return true;
		        }
		    }
		}
		return false;
	}
	
	/**
	 * Returns true at the first uppercase char; null or empty strings give false.
	 */
	public static boolean hasUpperCase(String s) {
		if (s != null) {
			for(int i = 0; i < s.length(); i++){
		        char c = s.charAt(i);
		        if(Character.isUpperCase(c)){
		        	return true;
		        }
		    }
		}
		return false;
	}
}
