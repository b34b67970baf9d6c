/*
 * Stand-in for the Nebula GridTreeViewer: a JFace TreeViewer on the tree of the Grid stand-in.
 */
package org.eclipse.nebula.jface.gridviewer;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.swt.widgets.Composite;

public class GridTreeViewer extends TreeViewer {

	private final Grid grid;

	public GridTreeViewer(Composite parent, int style) {
		this(new Grid(parent, style));
	}

	public GridTreeViewer(Grid grid) {
		super(grid.getTree());
		this.grid = grid;
	}

	public Grid getGrid() {
		return grid;
	}

	/** Keeps an editor made outside the columns and disposes it with the grid. */
	public void addNewCellEditor(CellEditor editor) {
		grid.addDisposeListener(e -> editor.dispose());
	}
}
