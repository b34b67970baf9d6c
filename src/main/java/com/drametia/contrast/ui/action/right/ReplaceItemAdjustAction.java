/*
 * Replaces the left focus cost item with the item it was compared against, then reruns the
 * comparison. For the focused tab the contrast item, plus its related children when it is a
 * Caption, is pasted right after the current item; the current item with its own related children
 * is then deleted from its owner and the project recalculated. Rows whose data is not a cost item
 * fall back to the ordinary single-row correction.
 */
package com.drametia.contrast.ui.action.right;

import com.drametia.atom.core.costlib.baseitem.BaseItem;
import com.drametia.atom.core.costlib.costitem.CostItem;
import com.drametia.atom.cost.business.project.Caption;
import com.drametia.atom.cost.business.project.Project;
import com.drametia.atom.cost.extend.clipboard.ClipBoardOptionContext;
import com.drametia.atom.cost.extend.clipboard.CopyNPasteHandler;
import com.drametia.contrast.model.ContrastParam;
import com.drametia.contrast.model.CostItemContrast;
import com.drametia.contrast.ui.intf.IContrastProvider;
import com.drametia.mole.uiutils.util.grid.event.GridTreeViewerCustomEventUtil;
import com.drametia.support.tools.CollectionUtil;
import com.drametia.support.tools.StringUtil;
import com.drametia.uiutils.grid.IGridTreeViewerProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.nebula.jface.gridviewer.GridTreeViewer;
import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.nebula.widgets.grid.GridItem;

public class ReplaceItemAdjustAction extends Action {
	private IContrastProvider cProvider;

	private ContrastParam contrastParam;

	public ReplaceItemAdjustAction(String text, ImageDescriptor image, IContrastProvider cProvider, ContrastParam contrastParam) {
		super(text, image);
		this.cProvider = cProvider;
		this.contrastParam = contrastParam;
	}

	@Override
	public void run() {
		try {
			// Contrast runs only when the replacement returns normally.
			doReplaceContrastItem();
			cProvider.contrast();
		} catch (ReplaceItemStopException e) {
			return;
		}
	}

	/**
	 * Grids and result maps are paired by index as in AdjustCurrentAction; any early return ends
	 * the whole pass, so later tabs are not visited.
	 */
	protected void doReplaceContrastItem() {
		List<IGridTreeViewerProvider> leftProviderList = cProvider.getLeftGridTreeViewerProvider();
		List<IGridTreeViewerProvider> rightProviderList = cProvider.getRightGridTreeViewerProvider();
		List<Map<BaseItem, CostItemContrast>> resultList = cProvider.getContrastResults();
		if (CollectionUtil.isEmpty(leftProviderList)) {
			return;
		}
		//仅替换当前焦点所在项
		for (int i = 0; i < leftProviderList.size(); i++) {
			IGridTreeViewerProvider provider1 = leftProviderList.get(i);
			GridTreeViewer treeViewer1 = provider1.getGridTreeViewer();
			Grid grid1 = treeViewer1.getGrid();

			IGridTreeViewerProvider provider2 = rightProviderList.get(i);
			Grid grid2 = provider2.getGridTreeViewer().getGrid();

			//仅修改焦点所在页签
			if (grid1.isFocusControl() || grid2.isFocusControl()) {
				Map<BaseItem, CostItemContrast> itemContrastMap = resultList.get(i);
				// A tab that has not been compared has no result map and is skipped.
				if (itemContrastMap == null) {
					continue;
				}

				GridItem focusItem = grid1.getFocusItem();
				if (focusItem == null) {
					return;
				}
				Object gridData = focusItem.getData();
				//如果不是费用项目，则仅执行常规修正流程
				if (!(gridData instanceof CostItem)) {
					// Non-cost rows go through AdjustCurrentAction.adjustFocusItem, which corrects
					// the row in place.
					AdjustCurrentAction.adjustFocusItem(treeViewer1, itemContrastMap, contrastParam);
				} else {
					//查找焦点对应的替换结果项
					CostItemContrast costItemContrast = itemContrastMap.get(gridData);
					if (costItemContrast != null) {
						CostItem curCostItem = (CostItem) gridData;
						BaseItem curParent = (BaseItem) curCostItem.getOwner();
						BaseItem replaceCostItem = costItemContrast.getContrastItem();
						// Both sides must be exactly the same class; a mismatch ends the action
						// with nothing changed.
						if (curCostItem.getClass() != replaceCostItem.getClass()) {
							return;
						}
						Project projectD = (Project) curCostItem.getRoot();
						List<BaseItem> copyItemList = new ArrayList<>();
						List<BaseItem> delItemList = new ArrayList<>();
						copyItemList.add(replaceCostItem);
						delItemList.add(curCostItem);
						//处理清单及清单子节点
						if (replaceCostItem instanceof Caption) {
							// Copy and delete lists grow in parallel for Captions: a replacement
							// caption with two children and a current one with three gives three
							// items to paste and four to delete.
							List<BaseItem> relatedChildren = replaceCostItem.getRelatedChildren();
							if (!CollectionUtil.isEmpty(relatedChildren)) {
								copyItemList.addAll(relatedChildren);
							}
							List<BaseItem> delRelatedChildren = curCostItem.getRelatedChildren();
							if (!CollectionUtil.isEmpty(delRelatedChildren)) {
								delItemList.addAll(delRelatedChildren);
							}
						}

						//粘贴复制的节点，粘贴位置为对应节点后部
						List<BaseItem> itemList = copyItemList;
						// The current item is the paste anchor, so it must still be in the tree;
						// deletion comes after the paste.
						String reportStr = CopyNPasteHandler.copyAndPasteItemByDef(projectD, curCostItem, ClipBoardOptionContext.PastePositionOption.AFTER, itemList.toArray(new BaseItem[0]));
						// Deletion, recalculation and refresh happen only when the paste handler
						// returns a non-empty report string.
						if (!StringUtil.isStringEmptyOrNull(reportStr)) {
							//删除原节点
							for (BaseItem delItem : delItemList) {
								// Every collected item, related children included, is deleted
								// through the current item's owner.
								curParent.delete(delItem);
							}
							//计算
							projectD.calc();
							treeViewer1.refresh();
							GridTreeViewerCustomEventUtil.initTreeExpandStatue(treeViewer1, (BaseItem) treeViewer1.getInput());
						}
					}
				}
			}
		}
	}
}
