/*
 * Resolves a path from a value given to setValueByDialog. A String is returned as is, and a
 * ProjectHelper yields its current data model's path. Anything else, including null before any
 * value is set, gives an empty string.
 */
package com.drametia.contrast.ui.intf;

import com.drametia.atom.transfer.project.model.ProjectDataModel;
import com.drametia.mole.project.projectmanager.ProjectHelper;

/**
 * 通过工程打开对话框选择工程.<br/>
 * 
 */
public class SelectByDialogProject implements ISelectProject {
	private Object valueByDialog;
	
	public SelectByDialogProject(){
		
	}

	@Override
	public String getSelectProjectPath() {
		if (valueByDialog instanceof String) {
			return (String) valueByDialog;
		} else if (valueByDialog instanceof ProjectHelper) {
			ProjectHelper helper = (ProjectHelper) valueByDialog;
			ProjectDataModel dataModel = helper.getCurPrjDataModel();
			return dataModel.getPath();
		}
		return "";
	}

	public void setValueByDialog(Object valueByDialog) {
		this.valueByDialog = valueByDialog;
	}
}
