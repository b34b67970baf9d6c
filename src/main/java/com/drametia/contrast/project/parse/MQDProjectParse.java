/*
 * Opens an MQD project file for comparison and reuses the registered helper if one already points
 * at the same file. Otherwise it builds a data model with id -2, registers a read-only helper, and
 * lets ProjectHelperManager load the project, keeping any load error as text for getLastError.
 * errorMsg is reset to empty on each parse, so a reused helper reports no error.
 */
package com.drametia.contrast.project.parse;

import com.drametia.atom.cost.business.project.Project;
import com.drametia.atom.transfer.project.model.ProjectDataModel;
import com.drametia.mole.project.projectmanager.ProjectHelper;
import com.drametia.mole.project.projectmanager.ProjectHelperManager;

import java.io.File;
import java.util.Iterator;

/**
 * 解析MQD文件
 */
public class MQDProjectParse implements IProjectParse {
    private String errorMsg;

    public ProjectHelper parse(String filePath, Project project) {
        errorMsg = "";
        File file = new File(filePath);
        // 判断是否已经打开，如果打开的话，直接返回工程对象
        for (Iterator<ProjectHelper> iter = ProjectHelperManager.getInstance()
                .getIterator(); iter.hasNext(); ) {
            ProjectHelper helper = iter.next();
            ProjectDataModel cpd = helper.getCurPrjDataModel();
            // File.equals compares abstract pathnames, so the same file reached through a
            // differently spelled path, such as a relative one, does not match.
            if (file.equals(new File(cpd.getFilePath(), cpd
                    .getFileName()))) {
                return helper;
            }
        }

        ProjectHelperManager projectHelperManager = ProjectHelperManager
                .getInstance();
        ProjectDataModel puModel = new ProjectDataModel();
        puModel.setFilePath(file.getParent());
        puModel.setFileName(file.getName());
        puModel.setId(ProjectFileParseFactory.EXTERNAL_PDM_ID);
        ProjectHelper helper = new ProjectHelper(puModel);
        helper.setReadOnly(true);
        // Registration happens before loading; a helper whose load fails is closed again, so a
        // later parse of the same file does not reuse it.
        projectHelperManager.addProjectHelper(helper);
        try {
            projectHelperManager.loadProject(helper);
        } catch (Exception e) {
            projectHelperManager.closeProject(helper);
            // The factory drops the helper when this message is non-empty, so an exception without
            // a message is reported by its name.
            errorMsg = e.getLocalizedMessage() == null ? e.toString() : e.getLocalizedMessage();
        }
        // The model takes its name from the loaded project rather than from the file name.
        puModel.setName(helper.getProject().getName());
        return helper;
    }

    /**
     * 解释文件过程中出现的错误
     *
     * @see IProjectParse
     */
    public String getLastError() {
        return errorMsg;
    }
}
