/*
 * Stand-in for the Nebula GridItem: a row of the Grid stand-in, kept on an SWT TreeItem. Data,
 * children, expansion and level are those of the tree item.
 */
package org.eclipse.nebula.widgets.grid;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.TreeItem;

public class GridItem extends Item {

	private static final String KEY = GridItem.class.getName();

	private final TreeItem treeItem;

	private GridItem(TreeItem treeItem) {
		super(treeItem.getParent(), 0);
		this.treeItem = treeItem;
		treeItem.setData(KEY, this);
		treeItem.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				dispose();
			}
		});
	}

	/** The GridItem of a tree item, made on first use. */
	public static GridItem of(TreeItem treeItem) {
		GridItem item = (GridItem) treeItem.getData(KEY);
		return item != null ? item : new GridItem(treeItem);
	}

	@Override
	protected void checkSubclass() {
	}

	public TreeItem getTreeItem() {
		return treeItem;
	}

	@Override
	public Object getData() {
		return treeItem.getData();
	}

	@Override
	public void setData(Object data) {
		treeItem.setData(data);
	}

	public GridItem[] getItems() {
		TreeItem[] children = treeItem.getItems();
		GridItem[] result = new GridItem[children.length];
		for (int i = 0; i < children.length; i++) {
			result[i] = of(children[i]);
		}
		return result;
	}

	public boolean hasChildren() {
		return treeItem.getItemCount() > 0;
	}

	public int getLevel() {
		int level = 0;
		for (TreeItem parent = treeItem.getParentItem(); parent != null; parent = parent.getParentItem()) {
			level++;
		}
		return level;
	}

	public boolean isExpanded() {
		return treeItem.getExpanded();
	}

	public void setExpanded(boolean expanded) {
		treeItem.setExpanded(expanded);
	}
}
