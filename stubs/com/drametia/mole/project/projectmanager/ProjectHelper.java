/*
 * Stand-in for the host's open project: its data model, the loaded project and a read-only flag.
 */
package com.drametia.mole.project.projectmanager;

import com.drametia.atom.cost.business.project.CostQuota;
import com.drametia.atom.cost.business.project.Project;
import com.drametia.atom.transfer.project.model.ProjectDataModel;

public class ProjectHelper {

	private final ProjectDataModel curPrjDataModel;
	private Project project;
	private boolean readOnly;

	public ProjectHelper(ProjectDataModel curPrjDataModel) {
		this.curPrjDataModel = curPrjDataModel;
	}

	public ProjectDataModel getCurPrjDataModel() {
		return curPrjDataModel;
	}

	public Project getProject() {
		return project;
	}

	public void setProject(Project project) {
		this.project = project;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	/** The cost rule of that name; the host reads it from its rule files, which are not here. */
	public CostQuota getRuleFromFile(String ruleFileName) {
		return ruleFileName == null || ruleFileName.isEmpty() ? null : new CostQuota(ruleFileName);
	}
}
