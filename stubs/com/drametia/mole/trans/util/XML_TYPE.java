/*
 * Stand-in for the host's kinds of bid list XML, told apart by the file's standard name and
 * version.
 */
package com.drametia.mole.trans.util;

public enum XML_TYPE {
	STANDARD, STANDARD_V3, UNKNOWN;

	public static XML_TYPE getXMLType(String wjmc, String version) {
		if (wjmc == null || wjmc.isEmpty()) {
			return UNKNOWN;
		}
		return version != null && version.compareToIgnoreCase("3.0") >= 0 ? STANDARD_V3 : STANDARD;
	}
}
