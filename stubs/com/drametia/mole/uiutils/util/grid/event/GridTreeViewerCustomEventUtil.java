/*
 * Stand-in for the host's grid tree events: shows each item expanded or collapsed as the item
 * itself says.
 */
package com.drametia.mole.uiutils.util.grid.event;

import com.drametia.atom.core.costlib.baseitem.BaseItem;

import org.eclipse.nebula.jface.gridviewer.GridTreeViewer;

public class GridTreeViewerCustomEventUtil {

	public static void initTreeExpandStatue(GridTreeViewer viewer, BaseItem root) {
		if (root == null) {
			return;
		}
		for (BaseItem child : root.getChildren()) {
			if (!child.getChildren().isEmpty()) {
				viewer.setExpandedState(child, child.isExpanded());
			}
			initTreeExpandStatue(viewer, child);
		}
	}
}
