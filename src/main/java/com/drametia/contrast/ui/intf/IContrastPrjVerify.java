/*
 * Interface with one yes-or-no check on a ProjectHelper; implementations decide the rule.
 */
package com.drametia.contrast.ui.intf;

import com.drametia.mole.project.projectmanager.ProjectHelper;

public interface IContrastPrjVerify {
	/**
	 * 判断打开的工程项目类型是否满足对比要求.<br/>
	 * 
	 */
	boolean contrastPrjIsOpen(ProjectHelper prjhelper);

}
