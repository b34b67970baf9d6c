/*
 * Stand-in for the host's wizard dialog: a plain JFace wizard dialog.
 */
package com.drametia.basic.ui.dilaog;

import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;

public class CommonWizardDialog extends WizardDialog {

	public CommonWizardDialog(Shell parentShell, IWizard wizard) {
		super(parentShell, wizard);
	}
}
