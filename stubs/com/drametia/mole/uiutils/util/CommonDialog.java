/*
 * Stand-in for the host's dialog base: a JFace dialog whose button bar has a custom part on the
 * left and the dialog's buttons on the right.
 */
package com.drametia.mole.uiutils.util;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class CommonDialog extends Dialog {

	public CommonDialog(Shell parentShell) {
		super(parentShell);
	}

	protected Control createCustomButtonBar(Composite parent) {
		Composite bar = new Composite(parent, SWT.NONE);
		bar.setLayout(new GridLayout(2, false));
		bar.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		createLeftCustomButtonBar(bar).setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		super.createButtonBar(bar);
		return bar;
	}

	protected Composite createLeftCustomButtonBar(Composite parent) {
		return new Composite(parent, SWT.NONE);
	}
}
