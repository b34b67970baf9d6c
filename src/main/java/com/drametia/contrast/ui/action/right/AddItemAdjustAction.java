/*
 * Copies the cost item focused in a right-hand grid into the matching left-hand grid at the left
 * focus item, then reruns the comparison. Left and right grid providers are paired by list index,
 * and only the pair where either grid holds focus is changed. The paste position is fixed per
 * instance by the option given at construction, so one class serves both insert-before and
 * add-after buttons.
 */
package com.drametia.contrast.ui.action.right;

import com.drametia.atom.core.costlib.baseitem.BaseItem;
import com.drametia.atom.core.costlib.costitem.CostItem;
import com.drametia.atom.cost.business.project.Caption;
import com.drametia.atom.cost.business.project.Project;
import com.drametia.atom.cost.extend.clipboard.ClipBoardOptionContext;
import com.drametia.atom.cost.extend.clipboard.CopyNPasteHandler;
import com.drametia.atom.shell.speclisting.gridcomposite.ListingGridComposite;
import com.drametia.contrast.ui.intf.IContrastProvider;
import com.drametia.mole.uiutils.util.DialogAssistant;
import com.drametia.mole.uiutils.util.grid.GridItemCreator;
import com.drametia.mole.uiutils.util.grid.event.GridTreeViewerCustomEventUtil;
import com.drametia.support.tools.CollectionUtil;
import com.drametia.uiutils.grid.IGridTreeViewerProvider;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.nebula.jface.gridviewer.GridTreeViewer;
import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.nebula.widgets.grid.GridItem;

public class AddItemAdjustAction extends Action {
	/**
	 * Supplies the paired grid lists and the contrast step that runs after each paste.
	 */
	private IContrastProvider cProvider;

	/**
	 * Where the copied items land relative to the left focus item; it is handed unchanged to the
	 * paste handler.
	 */
	private ClipBoardOptionContext.PastePositionOption option;

	public AddItemAdjustAction(String text, ImageDescriptor image, IContrastProvider cProvider, ClipBoardOptionContext.PastePositionOption option) {
		super(text, image);
		this.cProvider = cProvider;
		this.option = option;
	}

	@Override
	public void run() {
		try {
			// Contrast runs only if the insert returns normally; an AddItemAdjustStopException
			// skips it.
			doInsertRightFocusItem();
			cProvider.contrast();
		} catch (AddItemAdjustStopException e) {
			return;
		}
	}

	private void doInsertRightFocusItem() {
		List<IGridTreeViewerProvider> leftProviderList = cProvider.getLeftGridTreeViewerProvider();
		List<IGridTreeViewerProvider> rightProviderList = cProvider.getRightGridTreeViewerProvider();
		if (CollectionUtil.isEmpty(leftProviderList)) {
			return;
		}
		//全部插入插入到焦点位置
		for (int i = 0; i < rightProviderList.size(); i++) {
			// Left and right providers are paired by index i, but the loop bound comes from the
			// right list, so the left list must hold at least as many entries.
			IGridTreeViewerProvider rightProvider = rightProviderList.get(i);
			IGridTreeViewerProvider leftProvider = leftProviderList.get(i);
			GridTreeViewer leftTreeViewer = leftProvider.getGridTreeViewer();
			GridTreeViewer rightTreeViewer = rightProvider.getGridTreeViewer();
			Grid leftGrid = leftTreeViewer.getGrid();
			Grid rightGrid = rightTreeViewer.getGrid();

			//仅修改焦点所在页签
			if (leftGrid.isFocusControl() || rightGrid.isFocusControl()) {
				// Only listing grids are handled; any other right grid shows an info message
				// instead of pasting.
				if (rightProvider instanceof ListingGridComposite) {
					GridItem gridItemR = rightGrid.getFocusItem();
					// Each return here leaves the whole method, so tabs after this one are not
					// checked.
					if (gridItemR == null) {
						return;
					}
					Object gridItemDataR = gridItemR.getData();
					if (!(gridItemDataR instanceof CostItem)) {
						return;
					}

					GridItem gridItemL = leftTreeViewer.getGrid().getFocusItem();
					if (gridItemL == null) {
						return;
					}
					Object gridItemDataL = gridItemL.getData();
					BaseItem itemL = null;
					// A left row may wrap its item in a GridItemCreator whose owner is the real
					// item; other row data is cast to CostItem directly.
					if (gridItemDataL instanceof GridItemCreator) {
						itemL = ((GridItemCreator) gridItemDataL).getOwner();
					} else {
						itemL = (CostItem) gridItemDataL;
					}
					if (itemL != null) {
						CostItem itemR = (CostItem) gridItemDataR;
						// The project is the root of the left item, so the copy lands in the
						// left-hand project.
						Project projectD = (Project) itemL.getRoot();
						BaseItem owner = itemL;
						List<BaseItem> items = new ArrayList<>();
						items.add(itemR);
						//处理清单及清单子节点
						if (itemR instanceof Caption) {
							// A Caption brings its related children along in the same paste; for
							// example, a caption with two related children gives three items.
							List<BaseItem> relatedChildren = itemR.getRelatedChildren();
							if (!CollectionUtil.isEmpty(relatedChildren)) {
								items.addAll(relatedChildren);
							}
						}
						//粘贴复制的节点，粘贴位置为目标焦点对应节点
						CopyNPasteHandler.copyAndPasteItemByDef(projectD, owner, option, items.toArray(new BaseItem[0]));
						// Refresh shows the pasted rows, then the tree expansion is rebuilt from
						// the viewer's input root.
						leftTreeViewer.refresh();
						GridTreeViewerCustomEventUtil.initTreeExpandStatue(leftTreeViewer, (BaseItem) leftTreeViewer.getInput());
					}
				} else {
					DialogAssistant.openInfomation("暂不支持费用项目插入。");
				}
			}
		}
	}
}
