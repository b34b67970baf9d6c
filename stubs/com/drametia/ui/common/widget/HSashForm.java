/*
 * Stand-in for the host's sash form: a plain SashForm.
 */
package com.drametia.ui.common.widget;

import org.eclipse.swt.widgets.Composite;

public class HSashForm extends org.eclipse.swt.custom.SashForm {

	public HSashForm(Composite parent, int style) {
		super(parent, style);
	}
}
