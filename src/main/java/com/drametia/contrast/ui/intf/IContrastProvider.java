/*
 * Contract for a comparison source. One method runs the comparison, and three getters return the
 * left and right grid tree providers and a list of maps from each base item to its comparison
 * record.
 */
package com.drametia.contrast.ui.intf;

import com.drametia.atom.core.costlib.baseitem.BaseItem;
import com.drametia.uiutils.grid.IGridTreeViewerProvider;
import com.drametia.contrast.model.CostItemContrast;

import java.util.List;
import java.util.Map;

/**
 * 工程比对数据类.<br/>
 * 
 */
public interface IContrastProvider {

	public  void  contrast();
	public List<IGridTreeViewerProvider>   getLeftGridTreeViewerProvider();
	public List<IGridTreeViewerProvider> getRightGridTreeViewerProvider();
	public List<Map<BaseItem, CostItemContrast>> getContrastResults();
}
