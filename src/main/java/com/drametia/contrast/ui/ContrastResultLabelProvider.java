/*
 * Decorates the cells of a project tree column so that items found in a contrast check result
 * stand out. It wraps an existing column label provider, and text, image and background come from
 * that provider unchanged. Font and foreground turn bold and red when the node's data is a key of the
 * result map. update() first lets the wrapped provider fill the cell, then overwrites image,
 * background, foreground and font with this class's answers.
 */
package com.drametia.contrast.ui;

import com.drametia.atom.core.costlib.baseitem.BaseItem;
import com.drametia.contrast.model.CostItemContrast;
import com.drametia.mole.resourcemanager.ResourceManager;
import com.drametia.mole.uiutils.util.treenode.TreeNode;

import java.util.Map;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;

/**
 * 
 * 功能： 指标对比作用于，工程结构TREE节点上的LABEL显示修饰
 * 本指标对比视图显示模式，见当前选择的工程树节点中，每个指标项是否有修改变更，有就在视图上显示
 */
public class ContrastResultLabelProvider extends ColumnLabelProvider {
	private ColumnLabelProvider	oldColumnLabelProvider;// 默认的LABEL PROVIDER
	/**
	 * Only the keys are read; a node is highlighted when its data equals a key under the map's own
	 * equality.
	 */
	private	Map<BaseItem,CostItemContrast>	checkResult ;// 对比核查的结果信息
	public ContrastResultLabelProvider(ColumnLabelProvider oldColumnLabelProvider, 
			Map<BaseItem, CostItemContrast> checkResult) {
		this.oldColumnLabelProvider = oldColumnLabelProvider ;
		this.checkResult = checkResult ;
	}
	
	/**
	 * 说明：得到树节点element中的数据内容
	 * @param  element
	 * @return Object
	**/
	private Object getData(Object element) {
		// Tree nodes are unwrapped so the map is searched with their payload; any other element is
		// looked up as it is.
		if (element instanceof TreeNode) {
			TreeNode nodeParent = (TreeNode) element;
			return nodeParent.getData();
		}
		return element;
	}

	@Override
	public Font getFont(Object element) {
		Object obj = getData(element) ;
		if(checkResult.containsKey(obj)) {// 对比核查结果中含有的值，则其对应的节点以粗体显示
			return ResourceManager.getFont("宋体", 9, SWT.BOLD);
		}
		return oldColumnLabelProvider.getFont(element);
	}

	@Override
	public Color getForeground(Object element) {
		Object obj = getData(element) ;
		if(checkResult.containsKey(obj)) {// 对比核查结果中含有的值，则其对应的节点以红色显示
			return ResourceManager.getColor(255, 0, 0);
		}
		return oldColumnLabelProvider.getForeground(element);
	}

	@Override
	public Image getImage(Object element) {
		return oldColumnLabelProvider.getImage(element);
	}

	@Override
	public Color getBackground(Object element) {
		return oldColumnLabelProvider.getBackground(element);
	}

	@Override
	public void update(ViewerCell cell) {
		// The wrapped provider runs first so it sets the text; the lines after it replace only the
		// style attributes.
		oldColumnLabelProvider.update(cell);
		Object element = cell.getElement();
		cell.setImage(getImage(element));
		cell.setBackground(getBackground(element));
		cell.setForeground(getForeground(element)); 
		cell.setFont(getFont(element));
	}

	@Override
	public String getText(Object element) {
		return oldColumnLabelProvider.getText(element);
	}
	
	public ColumnLabelProvider getOldColumnLabelProvider() {
		return oldColumnLabelProvider;
	}

	/**
	 * A new map takes effect only at the next cell update, since nothing here refreshes the
	 * viewer.
	 */
	public void setCheckResult(Map<BaseItem, CostItemContrast> checkResult) {
		this.checkResult = checkResult;
	}
	
}
