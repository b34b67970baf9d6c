/*
 * Stand-in for the host's label: a plain Label.
 */
package com.drametia.ui.common.widget;

import org.eclipse.swt.widgets.Composite;

public class HLabel extends org.eclipse.swt.widgets.Label {

	public HLabel(Composite parent, int style) {
		super(parent, style);
	}

	@Override
	protected void checkSubclass() {
	}
}
