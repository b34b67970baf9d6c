/*
 * Stand-in for the Nebula GridViewerColumn: a viewer column of the GridTreeViewer stand-in, on a
 * new column of its tree. It keeps its label provider so that callers can read it back.
 */
package org.eclipse.nebula.jface.gridviewer;

import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.ViewerColumn;
import org.eclipse.nebula.widgets.grid.GridColumn;
import org.eclipse.swt.widgets.TreeColumn;

public class GridViewerColumn extends ViewerColumn {

	private final GridColumn column;
	private CellLabelProvider labelProvider;

	public GridViewerColumn(GridTreeViewer viewer, int style) {
		this(viewer, new TreeColumn(viewer.getTree(), style));
	}

	private GridViewerColumn(GridTreeViewer viewer, TreeColumn treeColumn) {
		super(viewer, treeColumn);
		column = GridColumn.of(treeColumn);
	}

	public GridColumn getColumn() {
		return column;
	}

	@Override
	public void setLabelProvider(CellLabelProvider labelProvider) {
		this.labelProvider = labelProvider;
		super.setLabelProvider(labelProvider);
	}

	public CellLabelProvider getLabelProvider() {
		return labelProvider;
	}
}
