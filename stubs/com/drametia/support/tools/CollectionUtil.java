/*
 * Collection helpers of the host's support library, done for real.
 */
package com.drametia.support.tools;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class CollectionUtil {

	public static boolean isEmpty(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}

	public static boolean isEmpty(Object[] array) {
		return array == null || array.length == 0;
	}

	public static boolean isMapEmpty(Map<?, ?> map) {
		return map == null || map.isEmpty();
	}

	/** A modifiable list of the array's elements; empty for null. */
	public static <T> List<T> asList(T[] array) {
		return array == null ? new ArrayList<T>() : new ArrayList<T>(Arrays.asList(array));
	}

	@SafeVarargs
	public static <T> List<T> createList(T... items) {
		return asList(items);
	}

	/** Whether the list holds this very object. */
	public static boolean containItem(List<?> list, Object item) {
		if (list == null) {
			return false;
		}
		for (Object o : list) {
			if (o == item) {
				return true;
			}
		}
		return false;
	}

	/** The value of the named field of each element, looked up from the element's class upwards; null where missing. */
	public static <T> List<T> getFieldList(List<?> list, String fieldName, Class<T> type) {
		List<T> result = new ArrayList<T>();
		for (Object o : list) {
			Field field = o == null ? null : ClassUtil.findField(o.getClass(), fieldName);
			Object value = field == null ? null : ClassUtil.getFieldValue(field, o);
			result.add(type.isInstance(value) ? type.cast(value) : null);
		}
		return result;
	}

	public static <T> List<T> castUp(List<? extends T> list, Class<T> type) {
		return list == null ? null : new ArrayList<T>(list);
	}
}
