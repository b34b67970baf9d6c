/*
 * Stand-in for the host's tab folder: a plain CTabFolder.
 */
package com.drametia.ui.common.widget;

import org.eclipse.swt.widgets.Composite;

public class HCTabFolder extends org.eclipse.swt.custom.CTabFolder {

	public HCTabFolder(Composite parent, int style) {
		super(parent, style);
	}
}
