/*
 * String helpers of the host's support library, done for real.
 */
package com.drametia.support.tools;

import java.text.DecimalFormat;
import java.util.List;

public class StringUtil {

	public static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}

	public static boolean isStringEmptyOrNull(String s) {
		return s == null || s.trim().isEmpty();
	}

	/** Equal strings, two nulls included. */
	public static boolean sameStr(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	/** Case-insensitive order with null before any text. */
	public static int compareToIgnoreCase(String a, String b) {
		if (a == null || b == null) {
			return a == null ? (b == null ? 0 : -1) : 1;
		}
		return a.compareToIgnoreCase(b);
	}

	public static String getStringWetherNull(String s) {
		return s == null ? "" : s;
	}

	public static String join(List<String> list, String separator) {
		return list == null ? "" : String.join(separator, list);
	}

	/** The lines of the list, one per line; empty for a null or empty list. */
	public static String changeList2String(List<String> list) {
		return join(list, "\n");
	}

	/** Two decimals, e.g. 1234.5 gives "1234.50". */
	public static String formatDecimalByDef(Double value) {
		return value == null ? "" : new DecimalFormat("0.00").format(value);
	}
}
