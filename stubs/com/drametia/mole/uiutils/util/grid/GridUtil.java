/*
 * Stand-in for the host's grid helper: finds the row that shows a datum.
 */
package com.drametia.mole.uiutils.util.grid;

import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.nebula.widgets.grid.GridItem;

public class GridUtil {

	public static GridItem getItemByData(Grid grid, Object data) {
		for (GridItem item : grid.getItems()) {
			if (item.getData() == data) {
				return item;
			}
		}
		return null;
	}
}
