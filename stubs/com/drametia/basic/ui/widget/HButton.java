/*
 * Stand-in for the host's button: a plain Button.
 */
package com.drametia.basic.ui.widget;

import org.eclipse.swt.widgets.Composite;

public class HButton extends org.eclipse.swt.widgets.Button {

	public HButton(Composite parent, int style) {
		super(parent, style);
	}

	@Override
	protected void checkSubclass() {
	}
}
