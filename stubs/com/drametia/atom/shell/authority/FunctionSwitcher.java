/*
 * Stand-in for the host's purchase check. It answers "free user": nothing here sets it to paid.
 */
package com.drametia.atom.shell.authority;

public class FunctionSwitcher {

	private static boolean paid;

	public boolean isFreeUser() {
		return !paid;
	}
}
