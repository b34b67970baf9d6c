/*
 * Stand-in for the host's project view layouts.
 */
package com.drametia.atom.shell.frame;

import com.drametia.atom.shell.frame.views.ProjectDetailView;
import com.drametia.mole.commonui.workbench.internal.ViewInternalUtil;

public class ProjectViewRelayout {

	public enum ProjectViewLayout {
		/** Tree and tabs both shown, the tabs taking the most room. */
		DefaultLayout;

		public void layoutPorjectView() {
			ProjectDetailView view = ViewInternalUtil.getActiveView();
			if (view != null) {
				view.resumeProjectTree();
				view.getViewBody().layout(true, true);
			}
		}
	}
}
