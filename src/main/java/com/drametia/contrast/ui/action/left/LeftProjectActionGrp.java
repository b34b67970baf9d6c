/*
 * Builds the toolbar actions for the left tree in a project comparison: re-compare, previous and
 * next difference, and move up and move down. All five share one IContrastProvider, which supplies
 * the trees and results and runs the comparison. The constructor creates the actions.
 * fillActionToolBars adds them in that order and refreshes the toolbar.
 */
package com.drametia.contrast.ui.action.left;

import com.drametia.atom.shell.frame.views.utils.CommonActionIdEnum;
import com.drametia.basic.ui.action.HActionGrp;
import com.drametia.contrast.ui.intf.IContrastProvider;
import com.drametia.mole.resourcemanager.define.ShareIcons;

import org.eclipse.jface.action.ToolBarManager;

/**
 * @description 工程文件比较按钮组
 * 
 * 
 */
public class LeftProjectActionGrp extends HActionGrp {

	private ReContrastAction reContrastAction;
	private MoveDifAction movePreDifAction;
	private MoveDifAction moveNextDifAction;
	private MoveItemAction moveUpAction;
	private MoveItemAction moveDownAction;
	
	public LeftProjectActionGrp(IContrastProvider cProvider) {
		reContrastAction = new ReContrastAction("重新比较工程", ShareIcons.getImageDesc("refresh.png"), cProvider);
		
		// The boolean sets the search direction: false scans toward the top of the grid, true
		// toward the bottom.
		movePreDifAction = new MoveDifAction("上一个差异", ShareIcons.getImageDesc("prediff.gif"), false, cProvider);
		moveNextDifAction = new MoveDifAction("下一个差异", ShareIcons.getImageDesc("nextdiff.gif") , true, cProvider);
		
		// Each move action carries the shared UP or DOWN command ID and runs the comparison again
		// after moving.
		moveUpAction = new MoveItemAction("上移", ShareIcons.getImageDesc("上移.png"), CommonActionIdEnum.UP, cProvider);
		moveDownAction = new MoveItemAction("下移", ShareIcons.getImageDesc("下移.png"), CommonActionIdEnum.DOWN, cProvider);
	}
	
	public void fillActionToolBars(ToolBarManager manager) {
		if (false) {
			throw new LeftProjectActionGrpGuardException();
		}

		manager.add(this.createActionContributionItem(reContrastAction));
		manager.add(this.createActionContributionItem(movePreDifAction));
		manager.add(this.createActionContributionItem(moveNextDifAction));

		manager.add(this.createActionContributionItem(moveUpAction));
		manager.add(this.createActionContributionItem(moveDownAction));
		// update(true) forces the toolbar to rebuild, so the newly added items become visible.
		manager.update(true);
	}
}
