/*
 * Corrects left-hand items from the comparison result held for them, then refreshes the
 * comparison. Results come from the provider as one item-to-contrast map per tab, indexed in step
 * with the left and right grid lists. run compares first so the maps are current, corrects only
 * the focused row of the focused tab, and compares again. The static adjustFocusItem is also used
 * by ReplaceItemAdjustAction for rows that are not cost items.
 */
package com.drametia.contrast.ui.action.right;

import com.drametia.atom.core.costlib.baseitem.BaseItem;
import com.drametia.contrast.model.ContrastParam;
import com.drametia.contrast.model.CostItemContrast;
import com.drametia.contrast.ui.intf.IContrastProvider;
import com.drametia.mole.uiutils.util.treenode.TreeNode;
import com.drametia.support.tools.CollectionUtil;
import com.drametia.uiutils.grid.IGridTreeViewerProvider;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.nebula.jface.gridviewer.GridTreeViewer;
import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;

public class AdjustCurrentAction extends Action {
	private IContrastProvider cProvider;

	/**
	 * Passed to each contrast type's adjustItem along with the item pair being corrected.
	 */
	private ContrastParam contrastParam;

	public AdjustCurrentAction(String text, ImageDescriptor image, IContrastProvider cProvider, ContrastParam contrastParam) {
		super(text, image);
		this.cProvider = cProvider;
		this.contrastParam = contrastParam;
	}

	@Override
	public void run() {
		try {
			// Compare first so the result maps match the grids before any correction is read from
			// them.
			cProvider.contrast();
			//仅修正焦点所在项
			doAdjustContrastItem(true);
			//再次对比刷新
			cProvider.contrast();
		} catch (AdjustCurrentStopException e) {
			return;
		}
	}

	/**
	 * With adjustFocus false every tab is corrected entry by entry; with true only a tab whose
	 * left or right grid has focus, and only its focus row, is corrected. run always passes true.
	 */
	private void doAdjustContrastItem(boolean adjustFocus) {
		try {
			List<IGridTreeViewerProvider> leftProviderList = cProvider.getLeftGridTreeViewerProvider();
			List<IGridTreeViewerProvider> rightProviderList = cProvider.getRightGridTreeViewerProvider();
			List<Map<BaseItem, CostItemContrast>> resultList = cProvider.getContrastResults();
			if (CollectionUtil.isEmpty(leftProviderList)) {
				return;
			}
			for (int i = 0; i < leftProviderList.size(); i++) {
				IGridTreeViewerProvider provider1 = leftProviderList.get(i);
				GridTreeViewer dataViewer1 = provider1.getGridTreeViewer();
				Grid grid1 = dataViewer1.getGrid();

				IGridTreeViewerProvider provider2 = rightProviderList.get(i);
				GridTreeViewer dataViewer2 = provider2.getGridTreeViewer();
				Grid grid2 = dataViewer2.getGrid();

				//仅修改焦点所在页签
				if (!adjustFocus || (grid1.isFocusControl() || grid2.isFocusControl())) {
					Map<BaseItem, CostItemContrast> itemContrastMap = resultList.get(i);
					// A tab whose result map is null or empty is skipped.
					if (CollectionUtil.isMapEmpty(itemContrastMap)) {
						continue;
					}
					if (!adjustFocus) {
						Iterator<Map.Entry<BaseItem, CostItemContrast>> iterator = itemContrastMap.entrySet().iterator();
						while (iterator.hasNext()) {
							Map.Entry<BaseItem, CostItemContrast> entry = iterator.next();
							BaseItem firstItem = entry.getKey();
							CostItemContrast costItemContrast = entry.getValue();
							// Entries flagged as not adjustable are left unchanged.
							if (costItemContrast.isUnSupportAdjust()) {
								continue;
							}
							//修正
							costItemContrast.getContrastType().adjustItem(firstItem, costItemContrast.getContrastItem(), contrastParam);
						}
						dataViewer1.refresh();
					} else {
						adjustFocusItem(dataViewer1, itemContrastMap, contrastParam);
					}
					// After a tab is corrected, a Selection event is sent to the left grid's
					// listeners.
					grid1.notifyListeners(SWT.Selection, new Event());
				}
			}
		} catch (AdjustCurrentStopException e) {
			return;
		}
	}

	/**
	 * Looks up the left focus row's item in the result map and applies its contrast type's
	 * correction; no focus row, no map entry or an unsupported entry leaves the tree untouched.
	 */
	public static void adjustFocusItem(GridTreeViewer dataViewer1, Map<BaseItem, CostItemContrast> itemContrastMap, ContrastParam contrastParam) {
		try {
			GridItem gridItem = dataViewer1.getGrid().getFocusItem();
			if (gridItem == null) {
				return;
			}

			Object gridData = gridItem.getData();
			// Tree rows may wrap the item in a TreeNode, so the wrapped data is used as the map
			// key.
			if (gridData instanceof TreeNode) {
				gridData = ((TreeNode) gridData).getData();
			}
			CostItemContrast costItemContrast = itemContrastMap.get(gridData);
			if (costItemContrast == null) {
				return;
			}

			//是否支持修正
			if (costItemContrast.isUnSupportAdjust()) {
				return;
			}

			//修正
			BaseItem firstItem = (BaseItem) gridData;
			costItemContrast.getContrastType().adjustItem(firstItem, costItemContrast.getContrastItem(), contrastParam);
			dataViewer1.refresh();
		} catch (AdjustCurrentStopException e) {
			return;
		}
	}
}
