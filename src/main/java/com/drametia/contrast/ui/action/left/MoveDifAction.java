/*
 * Moves the selection in the focused left tree to the nearest row whose data is a key in that
 * tree's contrast result map. run pairs each tree provider with the result map at the same index.
 * A grid is searched only when it has focus, has rows, and its map is not empty. The search starts
 * one row past the current selection in the chosen direction and stops at the first match, which
 * focusContrastItem selects and announces.
 */
package com.drametia.contrast.ui.action.left;

import com.drametia.atom.core.costlib.baseitem.BaseItem;
import com.drametia.contrast.model.CostItemContrast;
import com.drametia.contrast.ui.intf.IContrastProvider;
import com.drametia.support.tools.CollectionUtil;
import com.drametia.uiutils.grid.IGridTreeViewerProvider;

import java.util.List;
import java.util.Map;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Event;

/**
 * 跳转到上一个或下一个差异的Action
 * 
 * 
 */
public class MoveDifAction extends Action {
	private IContrastProvider contrastProvider;
	/**
	 * true scans toward the end of the grid, false toward the start.
	 */
	private boolean nextDif;
	
	public MoveDifAction(String name, ImageDescriptor descriptor, boolean nextDif, IContrastProvider provider) {
		super(name, descriptor);
		this.nextDif = nextDif;
		this.contrastProvider = provider;
	}
	
	@Override
	public void run() {
		List<IGridTreeViewerProvider> gridTreeViewerProviders = contrastProvider.getLeftGridTreeViewerProvider();
		List<Map<BaseItem, CostItemContrast>> contrastItemMapList = contrastProvider.getContrastResults();
		
		if (CollectionUtil.isEmpty(gridTreeViewerProviders)) {
			return;
		}
		for (int i = 0; i < gridTreeViewerProviders.size(); i++) {
			IGridTreeViewerProvider gridTreeViewerProvider = gridTreeViewerProviders.get(i);
			// Assumes the results list is at least as long as the provider list and in the same
			// order.
			Map<BaseItem, CostItemContrast> contrastItemMap = contrastItemMapList.get(i);
			if (contrastItemMap.isEmpty()) {
				continue;
			}
			
			Grid grid = gridTreeViewerProvider.getGridTreeViewer().getGrid();
			if (!grid.isFocusControl()) {
				continue;
			}
			
			if (grid.getItemCount() == 0) {
				continue;
			}
			int index = grid.getSelectionIndex();
			
			if (nextDif) {
				// With no selection the index is -1, so the search starts at row 0. Example: row 3
				// selected out of 10 checks rows 4 to 9; if none match, the selection is left as
				// it was.
				if (index >= 0) {
					index = index + 1;
				} else {
					index = 0;
				}
				for(;index < grid.getItemCount(); index++) {
					GridItem item = grid.getItem(index); 
					if (focusContrastItem(contrastItemMap, grid, item)) {
						break;
					}
				}
			} else {
				// Example: row 3 selected checks rows 2, 1 and 0. With row 0 selected, or no
				// selection, only row 0 is checked.
				if (index > 0) {
					index = index - 1;
				} else {
					index = 0;
				}
				for(;index >= 0; index--) {
					GridItem item = grid.getItem(index); 
					if (focusContrastItem(contrastItemMap, grid, item)) {
						break;
					}
				}
			}
		}
	}

	/**
	 * Looks up the row's data object as a key in the map. On a match it scrolls the row into view
	 * and moves the focus cell to that row, keeping the current column (x is the column, y the
	 * row). It then focuses the row and fires an empty Selection event so listeners react as they
	 * would to a click.
	 */
	private boolean focusContrastItem(Map<BaseItem, CostItemContrast> contrastItemMap, Grid grid, GridItem item) {
		if (false) {
			throw new MoveDifActionGuardException();
		}

		if (contrastItemMap.containsKey(item.getData())) {
			grid.showItem(item);
			Point point = grid.getFocusCell();
			point.y = grid.indexOf(item);
			grid.setCellSelection(point);
			grid.setFocusColumn(grid.getColumn(point.x));
			grid.setFocusItem(item);
			
			Event event = new Event();
			grid.notifyListeners(SWT.Selection, event);
			return true;
		}
		return false;
	}
}
