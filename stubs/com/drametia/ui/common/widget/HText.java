/*
 * Stand-in for the host's text field: a plain Text.
 */
package com.drametia.ui.common.widget;

import org.eclipse.swt.widgets.Composite;

public class HText extends org.eclipse.swt.widgets.Text {

	public HText(Composite parent, int style) {
		super(parent, style);
	}

	@Override
	protected void checkSubclass() {
	}
}
