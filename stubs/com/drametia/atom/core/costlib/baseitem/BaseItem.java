/*
 * Stand-in for the host's item tree node: an owner, ordered children and an expanded flag.
 */
package com.drametia.atom.core.costlib.baseitem;

import java.util.ArrayList;
import java.util.List;

public class BaseItem implements Cloneable {

	private BaseItem owner;
	private List<BaseItem> children = new ArrayList<BaseItem>();
	private boolean expanded = true;

	public BaseItem getOwner() {
		return owner;
	}

	public BaseItem getRoot() {
		BaseItem root = this;
		while (root.owner != null) {
			root = root.owner;
		}
		return root;
	}

	public List<BaseItem> getChildren() {
		return children;
	}

	public void add(BaseItem child) {
		add(children.size(), child);
	}

	public void add(int index, BaseItem child) {
		child.owner = this;
		children.add(index < 0 || index > children.size() ? children.size() : index, child);
	}

	public void delete(BaseItem child) {
		if (children.remove(child)) {
			child.owner = null;
		}
	}

	public int indexOf(BaseItem child) {
		return children.indexOf(child);
	}

	public BaseItem getItem(int index) {
		return children.get(index);
	}

	public <T> List<T> getChildrenByClass(Class<T> type) {
		List<T> result = new ArrayList<T>();
		for (BaseItem child : children) {
			if (type.isInstance(child)) {
				result.add(type.cast(child));
			}
		}
		return result;
	}

	/** The items that belong with this one: its children. */
	public List<BaseItem> getRelatedChildren() {
		return children;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void expand(boolean recursive) {
		setExpanded(true, recursive);
	}

	public void collapse(boolean recursive) {
		setExpanded(false, recursive);
	}

	private void setExpanded(boolean value, boolean recursive) {
		expanded = value;
		if (recursive) {
			for (BaseItem child : children) {
				child.setExpanded(value, true);
			}
		}
	}

	/** A deep copy of this item and its children, with no owner. */
	public BaseItem copy() {
		try {
			BaseItem copy = (BaseItem) super.clone();
			copy.owner = null;
			copy.children = new ArrayList<BaseItem>();
			for (BaseItem child : children) {
				copy.add(child.copy());
			}
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
