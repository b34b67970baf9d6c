/*
 * Stand-in for the host's layout helper: a one-column grid layout with no margins.
 */
package com.drametia.uiutil.layout;

import org.eclipse.swt.layout.GridLayout;

public class LayOutUtil {

	public static GridLayout createFillGridLayout() {
		GridLayout layout = new GridLayout();
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		return layout;
	}
}
