/*
 * Number helpers of the host's support library, done for real.
 */
package com.drametia.support.tools;

public class NumberUtil {

	private static final double PRECISION = 1e-6;

	public static boolean sameDouble(double a, double b) {
		return Math.abs(a - b) < PRECISION;
	}
}
