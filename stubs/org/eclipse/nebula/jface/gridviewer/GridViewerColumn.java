/*
 * Stand-in for the Nebula GridViewerColumn: a JFace TreeViewerColumn of the GridTreeViewer stand-in.
 */
package org.eclipse.nebula.jface.gridviewer;

import org.eclipse.jface.viewers.TreeViewerColumn;

public class GridViewerColumn extends TreeViewerColumn {

	public GridViewerColumn(GridTreeViewer viewer, int style) {
		super(viewer, style);
	}
}
