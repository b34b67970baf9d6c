/*
 * Stand-in for the host's composite: a plain Composite with a label helper.
 */
package com.drametia.ui.common.widget;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class HComposite extends org.eclipse.swt.widgets.Composite {

	public HComposite(Composite parent, int style) {
		super(parent, style);
	}

	protected Label createLabel(Composite parent, String text) {
		Label label = new Label(parent, SWT.NONE);
		label.setText(text);
		return label;
	}
}
