/*
 * Stand-in for the host's file manager operations: shows a project's view.
 */
package com.drametia.mole.molemanager.util;

import com.drametia.atom.shell.frame.views.ProjectDetailView;
import com.drametia.atom.transfer.project.model.ProjectDataModel;
import com.drametia.mole.commonui.workbench.internal.ViewInternalUtil;

public class FileMgrOperateSingle {

	private final boolean saveBeforeShow;
	private String secondViewID;

	public FileMgrOperateSingle(boolean saveBeforeShow) {
		this.saveBeforeShow = saveBeforeShow;
	}

	public void setSecondViewID(String secondViewID) {
		this.secondViewID = secondViewID;
	}

	/** Shows the project's view under the given secondary id, else under the project's id. */
	public void showProjectDetailView(ProjectDataModel pdm) {
		ViewInternalUtil.showView(ProjectDetailView.ID,
				secondViewID != null ? secondViewID : String.valueOf(pdm.getId()));
	}
}
