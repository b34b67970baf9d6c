/*
 * Stand-in for the Nebula GridTreeViewer: a JFace TreeViewer on the tree of the Grid stand-in.
 */
package org.eclipse.nebula.jface.gridviewer;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

public class GridTreeViewer extends TreeViewer {

	private final Grid grid;

	public GridTreeViewer(Composite parent, int style) {
		this(new Grid(parent, style));
	}

	public GridTreeViewer(Grid grid) {
		super(grid.getTree());
		this.grid = grid;
		// A selection that a linked grid hands on to this grid's listeners reaches the viewer's
		// listeners too; the grid's own clicks reach them through the tree.
		grid.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				if (e.widget != GridTreeViewer.this.grid) {
					fireSelectionChanged(new SelectionChangedEvent(GridTreeViewer.this, getSelection()));
				}
			}
		});
		// An expanded or collapsed grid row shows its element's children, or hides them.
		Listener expansion = new Listener() {
			public void handleEvent(Event e) {
				if (e.item instanceof GridItem && e.item.getData() != null) {
					setExpandedState(e.item.getData(), e.type == SWT.Expand);
				}
			}
		};
		grid.addListener(SWT.Expand, expansion);
		grid.addListener(SWT.Collapse, expansion);
	}

	public Grid getGrid() {
		return grid;
	}

	/** Keeps an editor made outside the columns and disposes it with the grid. */
	public void addNewCellEditor(final CellEditor editor) {
		grid.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				editor.dispose();
			}
		});
	}
}
