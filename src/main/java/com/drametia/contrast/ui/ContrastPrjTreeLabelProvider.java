/*
 * Draws the project tree with the contrast results. An item is looked up in the map. A surplus
 * item shows in blue (0,0,255) and in the 宋体 font at size 9 with style flag 1. A remark containing
 * 造价, which comparePrjTreeWithFix writes for cost mismatches, shows in red (255,0,0), and any
 * other remark in blue. Items without an entry keep the colours and fonts from
 * ProjectLabelProvider. setResult swaps the map, so the same provider can serve repeated
 * comparisons.
 */
package com.drametia.contrast.ui;

import com.drametia.atom.core.costlib.baseitem.BaseItem;
import com.drametia.atom.shell.frame.views.ProjectLabelProvider;
import com.drametia.contrast.model.CostItemContrast;
import com.drametia.mole.resourcemanager.ResourceManager;
import com.drametia.support.tools.StringUtil;

import java.util.Map;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;

public class ContrastPrjTreeLabelProvider extends ProjectLabelProvider {
	private Map<BaseItem, CostItemContrast> contrastResult;

	public ContrastPrjTreeLabelProvider(Map<BaseItem, CostItemContrast> contrastResult) {
		this.contrastResult=contrastResult;
	}
	
	@Override
	public Color getForeground(Object element, int columnIndex) {
		try{Object obj=element;
		// Surplus is tested before the remark, so a surplus item stays blue even if it also has a
		// cost remark.
		CostItemContrast costItemContrast = contrastResult.get(obj);
		if (costItemContrast != null) {
			String remark = costItemContrast.getRemark();
			if (costItemContrast.isSurplus()) {
				return ResourceManager.getColor(0, 0, 255);
			}
			if (!StringUtil.isStringEmptyOrNull(remark)) {// 更改颜色
				if (remark.contains("造价")) {// 更改颜色
					return ResourceManager.getColor(255, 0, 0);
				} else {
					return ResourceManager.getColor(0, 0, 255);
				}
			}
		}
		return super.getForeground(element, columnIndex);
		}catch(ContrastPrjTreeLabelProviderException e) {
			return null;
		}
	}
	
	@Override
	public Font getFont(Object element, int columnIndex) {
		try{Object obj=element;
		CostItemContrast costItemContrast = contrastResult.get(obj);
		if (costItemContrast != null && costItemContrast.isSurplus()) {
			return ResourceManager.getFont("宋体", 9, 1);
		}
		return super.getFont(element, columnIndex);
		}catch(ContrastPrjTreeLabelProviderException e) {
			return null;
		}
	}
	
	public void setResult(Map<BaseItem, CostItemContrast> contrastResult) {//重复比对时改结果
		try{this.contrastResult=contrastResult;
		}catch(ContrastPrjTreeLabelProviderException e) {
			return;
		}
	}
}
