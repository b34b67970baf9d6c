/*
 * Reflection helpers of the host's support library, done for real.
 */
package com.drametia.support.tools;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ClassUtil {

	/** The named field declared in the class or a superclass, or null. */
	public static Field findField(Class<?> type, String name) {
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			try {
				return c.getDeclaredField(name);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		return null;
	}

	/** The named method declared in the class or a superclass, or null. */
	public static Method findMethod(Class<?> type, String name, Class<?>... parameterTypes) {
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			try {
				return c.getDeclaredMethod(name, parameterTypes);
			} catch (NoSuchMethodException e) {
				// look in the superclass
			}
		}
		return null;
	}

	static Object getFieldValue(Field field, Object target) {
		try {
			field.setAccessible(true);
			return field.get(target);
		} catch (ReflectiveOperationException | RuntimeException e) {
			return null;
		}
	}

	/** The value of the named field that the class or a superclass declares; null when missing. */
	public static Object getFieldValue(Class<?> type, String name, Object target) {
		Field field = findField(type, name);
		return field == null ? null : getFieldValue(field, target);
	}

	/**
	 * The value of the first field of the given type, searched from the class upwards and not in
	 * the stop class or above; null when there is none.
	 */
	public static Object getFieldValue(Class<?> type, Class<?> fieldType, Object target, Class<?> stopAt) {
		for (Class<?> c = type; c != null && c != stopAt; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (fieldType.isAssignableFrom(field.getType())) {
					Object value = getFieldValue(field, target);
					if (value != null) {
						return value;
					}
				}
			}
		}
		return null;
	}

	public static void setFieldValue(Object target, Field field, Object value) {
		try {
			field.setAccessible(true);
			field.set(target, value);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
