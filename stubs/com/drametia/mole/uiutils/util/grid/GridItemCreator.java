/*
 * Stand-in for the host's placeholder row: an empty row at the end of an item's children, where a
 * new child of that owner is typed in.
 */
package com.drametia.mole.uiutils.util.grid;

import com.drametia.atom.core.costlib.baseitem.BaseItem;

public class GridItemCreator {

	private BaseItem owner;

	public BaseItem getOwner() {
		return owner;
	}
}
