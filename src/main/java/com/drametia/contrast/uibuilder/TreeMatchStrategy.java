/*
 * Links a plain SWT Tree to another tree. The data of the event's item in the main tree is turned
 * into a child-index path by MatchStrategyUtil, and that path is followed in the cascade tree
 * starting from the data of its first root item. The TreeItem holding the matched object is then
 * expanded, collapsed or handed to the linked listener.
 */
package com.drametia.contrast.uibuilder;

import com.drametia.atom.core.costlib.costitem.CostItem;
import com.drametia.support.tools.CollectionUtil;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.swt.widgets.Widget;

public class TreeMatchStrategy extends WidgetMatchStrategy {

	@Override
	public Object getMainWidgetSelection(Widget mainWidget, Event event) {
		try {
			// The selection is the data attached to the event's item, not the tree's current
			// selection.
			return event.item.getData();
		} catch (TreeMatchStrategyException e) {

		}
		return null;
	}

	@Override
	public Object getCascadeMatchSelection(Widget cascadeWidget, Object mainWidgetSelection) {
		if ((!(mainWidgetSelection instanceof CostItem)) || cascadeWidget.isDisposed()) {
			return null;
		}

		Tree tree = (Tree) cascadeWidget;
		// pos is a child-index path from the project downwards; for example [2,0] means the third
		// child, then that child's first child.
		List<Integer> pos = MatchStrategyUtil.getSelectPositions((CostItem) mainWidgetSelection);
		CostItem curItem = getProject(tree);
		if (curItem == null) {
			return null;
		}
		// An empty path means the main selection is the project itself.
		if (CollectionUtil.isEmpty(pos)) {
			return curItem;
		}
		for (Integer p : pos) {
			List<?> children = curItem.getChildren();
			// An index beyond the cascade item's children means no counterpart exists, so nothing
			// is selected.
			if (children.size() <= p) {
				return null;
			}
			curItem = (CostItem) children.get(p);
		}
		return curItem;

	}

	private CostItem getProject(Tree tree) {
		try {
			// Only the first root item is used, and its data is cast to CostItem.
			TreeItem[] items = tree.getItems();
			if (CollectionUtil.isEmpty(items)) {
				return null;
			}
			//取第一个节点的数据作为project
			return (CostItem) items[0].getData();
		} catch (TreeMatchStrategyException e) {
			return null;
		}
	}

	@Override
	public void setCascadeControlSelection(Widget cascadeWidget, Listener listener, Object targetData, Event event) {
		Tree cascadeTree = (Tree) cascadeWidget;
		if (cascadeTree.isDisposed() || targetData == null) {
			return;
		}
		// Searches the whole tree depth-first, so the target must be the very object stored on an
		// item.
		TreeItem item = getTreeItemByData(cascadeTree.getItems(), targetData);
		if (item == null) {
			return;
		}
		//展开和折叠直接设置节点状态，其他事件转发给联动的监听器
		if (event.type == SWT.Collapse) {
			item.setExpanded(false);
		} else if (event.type == SWT.Expand) {
			item.setExpanded(true);
		} else {			

			// The forwarded event names the cascade tree and its matched item, so the listener
			// acts on the cascade side.
			Event sevent = new Event();
			sevent.widget = cascadeTree;
			sevent.item = item;
			sevent.type = event.type;
			listener.handleEvent(sevent);			
		}

	}

	private TreeItem getTreeItemByData(TreeItem[] items, Object targetData) {
		for (TreeItem item : items) {
			// Compared by identity, not equals.
			if (item.getData() == targetData) {
				return item;				
			} else {
				if (!CollectionUtil.isEmpty(item.getItems())) {
					TreeItem innerItem = getTreeItemByData(item.getItems(), targetData);
					if (innerItem != null) {
						return innerItem;
					}
				} 
			}
		}
		return null;
	}

}
