/*
 * Stand-in for the host's register of open projects: which are open, which one is active, and
 * loading a project file (in the plain format of ProjectXml).
 */
package com.drametia.mole.project.projectmanager;

import com.drametia.atom.cost.business.project.Project;
import com.drametia.atom.transfer.project.io.ProjectXml;
import com.drametia.atom.transfer.project.model.ProjectDataModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ProjectHelperManager {

	private static ProjectHelperManager instance;

	private final List<ProjectHelper> helpers = new ArrayList<ProjectHelper>();
	private long activeProjectBrfID;

	public static ProjectHelperManager getInstance() {
		if (instance == null) {
			instance = new ProjectHelperManager();
		}
		return instance;
	}

	public void addProjectHelper(ProjectHelper helper) {
		helpers.add(helper);
	}

	/** Gives the helper a project, then reads the helper's project file into it. */
	public void loadProject(ProjectHelper helper) throws IOException {
		ProjectDataModel pdm = helper.getCurPrjDataModel();
		Project project = new Project();
		helper.setProject(project);
		ProjectXml.fill(project, new File(pdm.getFilePath(), pdm.getFileName()));
		pdm.setUnitCost(project.isUnitCost());
	}

	public Iterator<ProjectHelper> getIterator() {
		return new ArrayList<ProjectHelper>(helpers).iterator();
	}

	public List<ProjectHelper> getItems() {
		return new ArrayList<ProjectHelper>(helpers);
	}

	public void setActiveProjectBrfID(long id) {
		activeProjectBrfID = id;
	}

	public ProjectHelper getActiveProjectHelper() {
		return getProjectHelper(activeProjectBrfID);
	}

	public Project getActiveProject() {
		ProjectHelper helper = getActiveProjectHelper();
		return helper == null ? null : helper.getProject();
	}

	/** The newest helper with that id. */
	public ProjectHelper getProjectHelper(long id) {
		for (int i = helpers.size() - 1; i >= 0; i--) {
			if (helpers.get(i).getCurPrjDataModel().getId() == id) {
				return helpers.get(i);
			}
		}
		return null;
	}

	public ProjectHelper getProjectHelper(ProjectDataModel pdm) {
		for (ProjectHelper helper : helpers) {
			if (helper.getCurPrjDataModel() == pdm) {
				return helper;
			}
		}
		return null;
	}

	public ProjectHelper getProjectHelper(Project project) {
		for (ProjectHelper helper : helpers) {
			if (helper.getProject() == project) {
				return helper;
			}
		}
		return null;
	}

	public ProjectHelper getProjectHelper(File file) {
		for (ProjectHelper helper : helpers) {
			ProjectDataModel pdm = helper.getCurPrjDataModel();
			if (file.equals(new File(pdm.getFilePath(), pdm.getFileName()))) {
				return helper;
			}
		}
		return null;
	}

	/** Closes every project open under that id. */
	public void closeProject(long id) {
		for (Iterator<ProjectHelper> iter = helpers.iterator(); iter.hasNext();) {
			if (iter.next().getCurPrjDataModel().getId() == id) {
				iter.remove();
			}
		}
	}

	public void closeProject(ProjectHelper helper) {
		helpers.remove(helper);
	}

	public void closeProject(ProjectDataModel pdm) {
		for (Iterator<ProjectHelper> iter = helpers.iterator(); iter.hasNext();) {
			if (iter.next().getCurPrjDataModel() == pdm) {
				iter.remove();
			}
		}
	}
}
