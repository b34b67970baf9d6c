/*
 * Contract for importing a file: parse a path against the current project into a ProjectHelper,
 * and report the last error.
 */
package com.drametia.contrast.project.parse;

import com.drametia.atom.cost.business.project.Project;
import com.drametia.mole.project.projectmanager.ProjectHelper;

/**
 * 
 * 文件解析接口，规范文件的导入所要遵循的规则
 *
 */
public interface IProjectParse {
	/**
	 * 解析文件
	 */
	ProjectHelper parse(String filePath, Project curProject);

	String getLastError();
}
