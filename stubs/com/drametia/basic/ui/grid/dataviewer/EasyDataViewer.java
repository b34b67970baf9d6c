/*
 * Stand-in for the host's cell reader: a column key names a property of the row ("name" reads
 * getName()); numbers are shown with two decimals and zero as empty.
 */
package com.drametia.basic.ui.grid.dataviewer;

import java.lang.reflect.Method;

public class EasyDataViewer {

	public String getText(Object element, String key) {
		String property = Character.toUpperCase(key.charAt(0)) + key.substring(1);
		for (String prefix : new String[] { "get", "is" }) {
			try {
				Method getter = element.getClass().getMethod(prefix + property);
				Object value = getter.invoke(element);
				if (value instanceof Double) {
					double number = (Double) value;
					return number == 0 ? "" : String.format("%.2f", number);
				}
				return value == null ? "" : String.valueOf(value);
			} catch (NoSuchMethodException e) {
				continue;
			} catch (ReflectiveOperationException e) {
				return "";
			}
		}
		return "";
	}
}
