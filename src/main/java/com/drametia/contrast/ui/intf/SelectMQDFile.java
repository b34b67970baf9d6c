/*
 * Shows an SWT open dialog on the active shell with a single filter taken from FileExtension, and
 * returns the chosen path.
 */
package com.drametia.contrast.ui.intf;

import com.drametia.atom.constants.file.FileExtension;
import com.drametia.basic.ui.util.ShellUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;

/**
 * mqd打开文件类.<br/>
 * 
 */
public class SelectMQDFile implements ISelectProject {
	@Override
	public String getSelectProjectPath() {
		FileDialog dialog = new FileDialog(ShellUtils.getActiveShell(),SWT.OPEN);
        dialog.setFilterNames(new String[] {FileExtension.getFileFilterName()});
        dialog.setFilterExtensions(new String[] {FileExtension.getFileFilter()});
		// On cancel this returns null; SelectFileComposite turns that into an empty string.
		return dialog.open();
	}
}
