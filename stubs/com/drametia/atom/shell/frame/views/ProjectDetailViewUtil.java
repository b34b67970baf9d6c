/*
 * Stand-in for the host's view helper: the project view shown last.
 */
package com.drametia.atom.shell.frame.views;

import com.drametia.mole.commonui.workbench.internal.ViewInternalUtil;

public class ProjectDetailViewUtil {

	public static ProjectDetailView getProjectDetailView() {
		return ViewInternalUtil.getActiveView();
	}
}
