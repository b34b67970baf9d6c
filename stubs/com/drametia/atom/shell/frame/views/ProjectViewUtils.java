/*
 * Stand-in for the host's view helper: the project view that is active in the workbench.
 */
package com.drametia.atom.shell.frame.views;

import com.drametia.mole.commonui.workbench.internal.ViewInternalUtil;

public class ProjectViewUtils {

	public static ProjectDetailView getActiveProjectDetailView() {
		return ViewInternalUtil.getActiveView();
	}
}
