/*
 * Wizard dialog that hosts a new OpenContrastWizard in a 600x500 window titled in configureShell.
 * It lets the caller read the wizard's ContrastContext values: the chosen helper, the parse type,
 * the open-or-file choice and the file string.
 */
package com.drametia.contrast.ui.wizard;

import com.drametia.basic.ui.dilaog.CommonWizardDialog;
import com.drametia.mole.project.projectmanager.ProjectHelper;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Shell;

/**
 * 打开文件页对话框.<br/>
 * 
 */
public class OpenContrastPrjDialog extends CommonWizardDialog {
	/**
	 * Field initialisers run after the super constructor returns, so getWizard() already yields
	 * the wizard passed there.
	 */
	private OpenContrastWizard wizard=(OpenContrastWizard)getWizard();
	public OpenContrastPrjDialog (Shell parentShell) {
		super(parentShell, new OpenContrastWizard());
	}

	protected Point getInitialSize() {
		return new Point(600,500);
	}

	@Override
	protected void configureShell(Shell newShell) {
		newShell.setText("工程比对");
		super.configureShell(newShell);
	}
	
	public ProjectHelper  getSelectProjectHelper(){
		return wizard.getContextProjecthelper();
	}
	
	public ContrastContext.ParseFileType getParseFileType(){
		return  wizard.getParseFileType();
	}
	
	public boolean isSelectOpendProject(){
		return wizard.getContext().isSelecOpenPrj();
	}
	
	public String getFileProTotal(){
		return wizard.getFileProTotal();
	}

	@Override
	protected void cancelPressed() {
		super.cancelPressed();
	}

}
