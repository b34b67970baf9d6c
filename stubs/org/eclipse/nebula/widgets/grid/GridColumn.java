/*
 * Stand-in for the Nebula GridColumn: a column of the Grid stand-in, kept on an SWT TreeColumn.
 */
package org.eclipse.nebula.widgets.grid;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.TreeColumn;

public class GridColumn extends Item {

	private static final String KEY = GridColumn.class.getName();

	private final TreeColumn treeColumn;

	/**
	 * Made only through of, whereas the Nebula GridColumn has a public constructor taking the Grid
	 * and a style.
	 */
	private GridColumn(TreeColumn treeColumn) {
		super(treeColumn.getParent(), 0);
		this.treeColumn = treeColumn;
		treeColumn.setData(KEY, this);
		treeColumn.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				dispose();
			}
		});
	}

	public static GridColumn of(TreeColumn treeColumn) {
		GridColumn column = (GridColumn) treeColumn.getData(KEY);
		return column != null ? column : new GridColumn(treeColumn);
	}

	@Override
	protected void checkSubclass() {
	}

	public TreeColumn getTreeColumn() {
		return treeColumn;
	}
}
