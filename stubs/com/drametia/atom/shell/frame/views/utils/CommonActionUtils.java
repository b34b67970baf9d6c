/*
 * Stand-in for the host's command dispatch to the active project view. UP and DOWN move the item
 * selected in the view's current grid one place among its siblings.
 */
package com.drametia.atom.shell.frame.views.utils;

import com.drametia.atom.core.costlib.baseitem.BaseItem;
import com.drametia.atom.shell.frame.views.ProjectDetailView;
import com.drametia.mole.commonui.workbench.internal.ViewInternalUtil;
import com.drametia.uiutils.grid.IGridTreeViewerProvider;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.nebula.jface.gridviewer.GridTreeViewer;

public class CommonActionUtils {

	public static void notifyViewExecute(CommonActionIdEnum id) {
		ProjectDetailView view = ViewInternalUtil.getActiveView();
		if (view == null || !(view.getTabFolder().getSelection().getControl() instanceof IGridTreeViewerProvider)) {
			return;
		}
		GridTreeViewer viewer = ((IGridTreeViewerProvider) view.getTabFolder().getSelection().getControl())
				.getGridTreeViewer();
		Object selected = ((IStructuredSelection) viewer.getSelection()).getFirstElement();
		if (!(selected instanceof BaseItem) || ((BaseItem) selected).getOwner() == null) {
			return;
		}
		BaseItem item = (BaseItem) selected;
		BaseItem owner = item.getOwner();
		int index = owner.indexOf(item) + (id == CommonActionIdEnum.UP ? -1 : 1);
		if (index < 0 || index >= owner.getChildren().size()) {
			return;
		}
		owner.delete(item);
		owner.add(index, item);
		viewer.refresh();
	}
}
