/*
 * Stand-in for the host's simple sash form: a plain SashForm.
 */
package com.drametia.ui.common.widget;

import org.eclipse.swt.widgets.Composite;

public class HSimpleSashForm extends org.eclipse.swt.custom.SashForm {

	public HSimpleSashForm(Composite parent, int style) {
		super(parent, style);
	}
}
