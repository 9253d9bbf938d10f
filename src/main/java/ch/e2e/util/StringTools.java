package ch.e2e.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * String helpers.
 */
public class StringTools {

	/**
	 * Splits a text at each occurrence of a literal separator.
	 * @param text the text.
	 * @param separator the separator.
	 * @return the pieces between the separators.
	 */
	public static List<String> splitString(String text, String separator) {
		List<String> result = new ArrayList<String>();
		int start = 0;
		int index;
		while ((index = text.indexOf(separator, start)) != -1 && separator.length() > 0) {
			result.add(text.substring(start, index));
			start = index + separator.length();
		}
		result.add(text.substring(start));
		return result;
	}

	/**
	 * Replaces the placeholder <code>${name}</code> by a value.
	 * @param text the text holding the placeholder.
	 * @param name the name of the placeholder.
	 * @param value its value.
	 * @return the text with each placeholder replaced.
	 */
	public static String replaceProperty(String text, String name, String value) {
		return text.replace("${" + name + "}", value);
	}

	/**
	 * Replaces a placeholder <code>${name}</code> for each name of the map.
	 * @param text the text holding the placeholders.
	 * @param properties the values by name.
	 * @return the text with the placeholders replaced.
	 */
	public static String replaceProperties(String text, Map<String, String> properties) {
		for (Map.Entry<String, String> entry : properties.entrySet()) {
			text = replaceProperty(text, entry.getKey(), entry.getValue());
		}
		return text;
	}

	/**
	 * Left-pads a string with '0' to the given length.
	 * @param s the string.
	 * @param length the length.
	 * @return the padded string.
	 */
	public static String prependZeros(String s, int length) {
		StringBuilder result = new StringBuilder();
		for (int i = s.length(); i < length; i++) {
			result.append('0');
		}
		return result.append(s).toString();
	}
}
