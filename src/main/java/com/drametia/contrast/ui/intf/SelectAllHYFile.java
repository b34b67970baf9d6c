/*
 * Opens an SWT open dialog on the active shell, filtered to several project and tender file kinds,
 * and returns the chosen path.
 */
package com.drametia.contrast.ui.intf;

import com.drametia.basic.ui.util.ShellUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;

public class SelectAllHYFile implements ISelectProject {

	@Override
	public String getSelectProjectPath() {
		FileDialog dialog = new FileDialog(ShellUtils.getActiveShell(),SWT.OPEN);
        dialog.setFilterNames(new String[] {"示例工程文件(*.mqd;*.eqd;*.TB),xml招标文件(*.xml)", "示例计价软件工程文件(*.mqd)",
        		"示例清单计价软件2008工程文件(*.eqd)","TB投标文件(*.TB)","xml招标文件(*.xml)"});
        // Entries pair by index with the filter names above; the first entry combines all four
        // kinds.
        dialog.setFilterExtensions(new String[] {"*.mqd;*.eqd;*.TB;*.xml","*.mqd", 
        		"*.eqd","*.TB","*.xml"});
		String path = dialog.open();
		// The dialog returns null on cancel, which becomes an empty string here.
		if (path == null) {
			path = "";
		}
		return path;
	}
}
