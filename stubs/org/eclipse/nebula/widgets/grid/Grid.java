/*
 * Stand-in for the Nebula Grid (not served by the registry): a Composite that holds an SWT Tree
 * and offers the Grid members this plug-in calls. Rows are all items in pre-order, expanded or
 * not, as the Nebula Grid counts them. Events of the tree are raised again on the Grid with the
 * GridItem as the event's item.
 */
package org.eclipse.nebula.widgets.grid;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.ScrollBar;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.swt.widgets.TypedListener;

public class Grid extends Composite {

	private static final int[] FORWARDED = { SWT.Selection, SWT.DefaultSelection, SWT.MouseDown, SWT.MouseUp,
			SWT.MouseDoubleClick, SWT.KeyDown, SWT.KeyUp, SWT.Expand, SWT.Collapse, SWT.MouseWheel };

	private final Tree tree;
	private ScrollBar verticalBar;
	private ScrollBar horizontalBar;
	private boolean cellSelectionEnabled;
	private GridColumn focusColumn;
	private GridItem focusItem;

	public Grid(Composite parent, int style) {
		super(parent, SWT.NONE);
		tree = new Tree(this, style | SWT.V_SCROLL | SWT.H_SCROLL | SWT.FULL_SELECTION);
		verticalBar = tree.getVerticalBar();
		horizontalBar = tree.getHorizontalBar();
		addListener(SWT.Resize, new Listener() {
			public void handleEvent(Event e) {
				Rectangle area = getClientArea();
				tree.setBounds(area);
			}
		});
		Listener forward = new Listener() {
			public void handleEvent(Event e) {
				Event copy = new Event();
				copy.type = e.type;
				copy.detail = e.detail;
				copy.x = e.x;
				copy.y = e.y;
				copy.button = e.button;
				copy.keyCode = e.keyCode;
				copy.character = e.character;
				copy.stateMask = e.stateMask;
				copy.count = e.count;
				copy.item = e.item instanceof TreeItem ? GridItem.of((TreeItem) e.item) : null;
				if (e.type == SWT.Selection && copy.item != null) {
					focusItem = (GridItem) copy.item;
				}
				notifyListeners(e.type, copy);
				e.doit = copy.doit;
			}
		};
		for (int type : FORWARDED) {
			tree.addListener(type, forward);
		}
	}

	/** The SWT tree that shows the rows; the GridTreeViewer is built on it. */
	public Tree getTree() {
		return tree;
	}

	@Override
	public Control[] getChildren() {
		return new Control[0];
	}

	@Override
	public Point computeSize(int wHint, int hHint, boolean changed) {
		return tree.computeSize(wHint, hHint, changed);
	}

	@Override
	public ScrollBar getVerticalBar() {
		return verticalBar;
	}

	@Override
	public boolean isFocusControl() {
		return tree.isFocusControl();
	}

	@Override
	public boolean forceFocus() {
		return tree.forceFocus();
	}

	@Override
	public boolean setFocus() {
		return tree.setFocus();
	}

	@Override
	public void setMenu(Menu menu) {
		tree.setMenu(menu);
	}

	@Override
	public Menu getMenu() {
		return tree.getMenu();
	}

	@Override
	public void setRedraw(boolean redraw) {
		tree.setRedraw(redraw);
	}

	public void addSelectionListener(SelectionListener listener) {
		TypedListener typed = new TypedListener(listener);
		addListener(SWT.Selection, typed);
		addListener(SWT.DefaultSelection, typed);
	}

	/** All rows in pre-order, collapsed children included. */
	public GridItem[] getItems() {
		List<GridItem> rows = new ArrayList<GridItem>();
		collect(tree.getItems(), rows);
		return rows.toArray(new GridItem[rows.size()]);
	}

	private static void collect(TreeItem[] items, List<GridItem> rows) {
		for (TreeItem item : items) {
			rows.add(GridItem.of(item));
			collect(item.getItems(), rows);
		}
	}

	public int getItemCount() {
		return getItems().length;
	}

	public GridItem getItem(int index) {
		GridItem[] rows = getItems();
		if (index < 0 || index >= rows.length) {
			SWT.error(SWT.ERROR_INVALID_RANGE);
		}
		return rows[index];
	}

	public int indexOf(GridItem item) {
		GridItem[] rows = getItems();
		for (int i = 0; i < rows.length; i++) {
			if (rows[i] == item) {
				return i;
			}
		}
		return -1;
	}

	public GridItem[] getSelection() {
		TreeItem[] selected = tree.getSelection();
		GridItem[] result = new GridItem[selected.length];
		for (int i = 0; i < selected.length; i++) {
			result[i] = GridItem.of(selected[i]);
		}
		return result;
	}

	public int getSelectionIndex() {
		TreeItem[] selected = tree.getSelection();
		return selected.length == 0 ? -1 : indexOf(GridItem.of(selected[0]));
	}

	public void setSelection(int index) {
		GridItem[] rows = getItems();
		if (index >= 0 && index < rows.length) {
			tree.setSelection(rows[index].getTreeItem());
			focusItem = rows[index];
		}
	}

	public void deselectAll() {
		tree.deselectAll();
	}

	public boolean isCellSelectionEnabled() {
		return cellSelectionEnabled;
	}

	/**
	 * The flag is only stored and rows stay selected whole, unlike the Nebula Grid, where enabling
	 * it switches the grid to selecting single cells.
	 */
	public void setCellSelectionEnabled(boolean enabled) {
		cellSelectionEnabled = enabled;
	}

	/** Selects the row of the cell; the tree selects whole rows. */
	public void selectCell(Point cell) {
		// This ignores the cell-selection flag and replaces any selected rows, whereas the Nebula
		// Grid adds the cell to its selection, and only when cell selection is enabled.
		setSelection(cell.y);
		if (cell.x >= 0 && cell.x < getColumnCount()) {
			focusColumn = getColumn(cell.x);
		}
	}

	public void setCellSelection(Point cell) {
		deselectAll();
		selectCell(cell);
	}

	/** The focused cell as (column, row), or null when no row has the focus. */
	public Point getFocusCell() {
		GridItem item = getFocusItem();
		if (item == null) {
			return null;
		}
		int row = indexOf(item);
		if (row < 0) {
			return null;
		}
		int column = focusColumn == null || focusColumn.isDisposed() ? 0 : tree.indexOf(focusColumn.getTreeColumn());
		return new Point(Math.max(column, 0), row);
	}

	public GridItem getFocusItem() {
		if (focusItem != null && focusItem.isDisposed()) {
			focusItem = null;
		}
		if (focusItem == null) {
			TreeItem[] selected = tree.getSelection();
			if (selected.length > 0) {
				focusItem = GridItem.of(selected[0]);
			}
		}
		return focusItem;
	}

	public void setFocusItem(GridItem item) {
		focusItem = item;
	}

	public void setFocusColumn(GridColumn column) {
		focusColumn = column;
	}

	public int getColumnCount() {
		return tree.getColumnCount();
	}

	public GridColumn getColumn(int index) {
		return GridColumn.of(tree.getColumn(index));
	}

	/** Expands the item's parents and scrolls the item into view. */
	public void showItem(GridItem item) {
		for (TreeItem parent = item.getTreeItem().getParentItem(); parent != null; parent = parent.getParentItem()) {
			parent.setExpanded(true);
		}
		tree.showItem(item.getTreeItem());
	}

	public void showColumn(GridColumn column) {
		tree.showColumn(column.getTreeColumn());
	}
}
