/*
 * Stand-in for the host's UI settings: the grid font.
 */
package com.drametia.atom.uiparams;

import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Display;

public class UIParamUtil {

	public static Font getGridFont() {
		return Display.getDefault().getSystemFont();
	}
}
