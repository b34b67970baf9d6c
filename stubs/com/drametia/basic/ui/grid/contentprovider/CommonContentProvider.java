/*
 * Stand-in for the host's grid content: a list input gives its entries, an item its children.
 */
package com.drametia.basic.ui.grid.contentprovider;

import com.drametia.atom.core.costlib.baseitem.BaseItem;

import java.util.Collection;

import org.eclipse.jface.viewers.ITreeContentProvider;

public class CommonContentProvider implements ITreeContentProvider {

	public Object[] getElements(Object input) {
		if (input instanceof Collection) {
			return ((Collection<?>) input).toArray();
		}
		return getChildren(input);
	}

	public Object[] getChildren(Object parent) {
		return parent instanceof BaseItem ? ((BaseItem) parent).getChildren().toArray() : new Object[0];
	}

	public Object getParent(Object element) {
		return element instanceof BaseItem ? ((BaseItem) element).getOwner() : null;
	}

	public boolean hasChildren(Object element) {
		return getChildren(element).length > 0;
	}
}
