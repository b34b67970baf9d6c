/*
 * Stand-in for the host's message boxes. The host shows a modal box; this stand-in writes the
 * message to the console so that a run without a person at the screen goes on.
 */
package com.drametia.mole.uiutils.util;

public class DialogAssistant {

	public static void openInfomation(String message) {
		System.out.println("[信息] " + message);
	}
}
