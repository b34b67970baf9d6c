/*
 * Builds the right-side toolbar actions for the comparison view, all sharing one contrast
 * provider. Insert and add use the same action class with BEFORE and AFTER paste positions, so
 * they differ only in where copied items land.
 */
package com.drametia.contrast.ui.action.right;

import com.drametia.atom.cost.extend.clipboard.ClipBoardOptionContext;
import com.drametia.basic.ui.action.HActionGrp;
import com.drametia.contrast.model.ContrastParam;
import com.drametia.contrast.ui.intf.IContrastProvider;
import com.drametia.contrast.ui.wizard.ContrastContext;
import com.drametia.mole.resourcemanager.define.ShareIcons;

import org.eclipse.jface.action.ToolBarManager;

public class RightProjectActionGrp extends HActionGrp {

	private AdjustCurrentAction adjustCurrentAction;

	private AddItemAdjustAction addItemAdjustAction;

	private ReplaceItemAdjustAction replaceItemAdjustAction;

	/**
	 * Kept so the toolbar fill can decide whether the replace action is offered.
	 */
	private ContrastParam contrastParam;

	private AddItemAdjustAction insertItemAdjustAction;

	public RightProjectActionGrp(IContrastProvider cProvider, ContrastParam contrastParam) {
		this.contrastParam = contrastParam;
		adjustCurrentAction = new AdjustCurrentAction("修正当前选择项", ShareIcons.getImageDesc("copyr2l.gif"), cProvider, contrastParam);
		insertItemAdjustAction = new AddItemAdjustAction("插入", ShareIcons.getImageDesc("插入.png"), cProvider, ClipBoardOptionContext.PastePositionOption.BEFORE);
		addItemAdjustAction = new AddItemAdjustAction("添加", ShareIcons.getImageDesc("添加.png"), cProvider, ClipBoardOptionContext.PastePositionOption.AFTER);
		replaceItemAdjustAction = new ReplaceItemAdjustAction("替换", ShareIcons.getImageDesc("replace.png"), cProvider, contrastParam);
	}

	/**
	 * Adds correct, insert and add in that order, then replace unless the parse file type is XML;
	 * update(true) rebuilds the toolbar with the new items.
	 */
	public void fillActionToolBars(ToolBarManager toolbar) {
		toolbar.add(createActionContributionItem(adjustCurrentAction));
		toolbar.add(createActionContributionItem(insertItemAdjustAction));
		toolbar.add(createActionContributionItem(addItemAdjustAction));
		//暂不支持XML文件方式替换费用项目
		if (contrastParam.getParseFileType() != ContrastContext.ParseFileType.XML) {
			toolbar.add(createActionContributionItem(replaceItemAdjustAction));
		}
		toolbar.update(true);
	}
}
