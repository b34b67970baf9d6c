/*
 * Compares two cost-project documents shown as grid trees and records each difference in maps from
 * BaseItem to CostItemContrast. getGridTreeViewerProviders collects the grid providers under each
 * of two widget trees. compareGridItem pairs those providers by index and builds one map per pair,
 * marking rows as surplus, lost or mismatched. setContrastLabelProvider then wraps every column's
 * label provider with the map at the same index, and resumeGridProviderLabelProvider puts the
 * original providers back. comparePrjTreeWithFix walks two project trees in parallel and rebuilds,
 * through DocumentDirector, the rows that exist only in the first tree under item1.
 */
package com.drametia.contrast.ui;

import com.drametia.atom.core.costlib.baseitem.BaseItem;
import com.drametia.atom.core.costlib.condition.Cond;
import com.drametia.atom.core.costlib.costitem.CostItem;
import com.drametia.atom.cost.business.project.Caption;
import com.drametia.atom.cost.business.project.Project;
import com.drametia.atom.cost.business.project.SpecListing;
import com.drametia.atom.cost.business.project.SubProject;
import com.drametia.atom.cost.business.project.UnitProject;
import com.drametia.atom.cost.extend.builder.DocumentDirector;
import com.drametia.atom.shell.listingconv.query.SelectionComposite;
import com.drametia.atom.shell.quotaconv.content.QuotaContentGridComposite;
import com.drametia.contrast.model.ContrastParam;
import com.drametia.contrast.model.CostItemContrast;
import com.drametia.contrast.ui.wizard.ContrastContext;
import com.drametia.mole.uiutils.util.grid.GridItemCreator;
import com.drametia.mole.uiutils.util.treenode.TreeNode;
import com.drametia.support.tools.CollectionUtil;
import com.drametia.support.tools.NumberUtil;
import com.drametia.support.tools.StringUtil;
import com.drametia.uiutils.grid.IGridTreeViewerProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.nebula.jface.gridviewer.GridViewerColumn;
import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Listener;

public class ContrastAssistant {
	/**
	 * Searches depth first, so a provider is listed before the providers inside it, and children
	 * follow getChildren order. The search stops at null widgets, widgets with no children,
	 * QuotaContentGridComposite and SelectionComposite, so nothing under those is collected. A
	 * composite with no children is skipped even if it is a provider. Because compareGridItem
	 * pairs results by index, both widget trees must yield their providers in matching order.
	 */
	public static List<IGridTreeViewerProvider> getGridTreeViewerProviders(Composite widget) {
		List<IGridTreeViewerProvider> list = new ArrayList<IGridTreeViewerProvider>();
		if(widget==null||CollectionUtil.isEmpty(widget.getChildren())||widget instanceof QuotaContentGridComposite || widget instanceof SelectionComposite) {
			return list;
		}
		if(widget instanceof IGridTreeViewerProvider) {
			list.add((IGridTreeViewerProvider) widget);
		}
		for(Control control:widget.getChildren()) {
			if(control instanceof Composite) {				
				list.addAll(getGridTreeViewerProviders((Composite) control));								
			}	
		}
		return list;
	}
	
	/**
	 * Rebuilds item under parent according to its type: a SubProject under a Project, a
	 * UnitProject under a SubProject, using the source's 单位工程类别 condition value, a SpecListing
	 * under a UnitProject, and a Caption added directly. Only SubProject and UnitProject children
	 * are copied, by recursion. parent must be of the matching type or the cast throws
	 * ClassCastException. Returns null for any other item type.
	 */
	private static BaseItem fixSurPlusItem(DocumentDirector docDir,BaseItem parent,BaseItem item) {
		BaseItem newItem=null;
		List<?> children=item.getChildren();
		if(item instanceof SubProject) {
			SubProject sub=(SubProject) item;
			SubProject newSub=docDir.addSubProject((Project)parent,sub.getName(),-1);
			if(!CollectionUtil.isEmpty(children)) {
				for(BaseItem b:(List<BaseItem>)children) {
					fixSurPlusItem(docDir,newSub,b);
				}
			}
			// Copies the source's expanded or collapsed state only after the children exist, so
			// the new subtree opens the same way.
			if(sub.isExpanded()) {
				newSub.expand(false);
			}else {
				newSub.collapse(false);
			}
			newItem=newSub;
		}else if(item instanceof UnitProject) {
			UnitProject unit=(UnitProject) item;
			Cond cond = unit.getCondSet().getCond("单位工程类别");
			UnitProject newUnit=docDir.addUnitProjectWithNoSpec((SubProject)parent,unit.getName(),cond.getValue(),null,null,-1);
			if(!CollectionUtil.isEmpty(children)) {
				for(BaseItem b:(List<BaseItem>)children) {
					fixSurPlusItem(docDir,newUnit,b);
				}
			}
			if(unit.isExpanded()) {
				newUnit.expand(false);
			}else {
				newUnit.collapse(false);
			}
			newItem=newUnit;
		}else if(item instanceof SpecListing) {
			SpecListing listing=(SpecListing) item;
			newItem=docDir.addSpecListing((UnitProject)parent,listing.getName(),-1);
			if(listing.isExpanded()) {
				newItem.expand(false);
			}else {
				newItem.collapse(false);
			}
		}else if(item instanceof Caption) {
			Caption caption=(Caption) item;
			Caption newCaption=new Caption();
			newCaption.setName(caption.getName());
			parent.add(newCaption);
			if(caption.isExpanded()) {
					newCaption.expand(false);
			}else {
					newCaption.collapse(false);
			}
			newItem=newCaption;
		}
		return newItem;
	}
	
	//比对两棵工程树,并将多余项补充到item1下
	public static List<BaseItem> comparePrjTreeWithFix(DocumentDirector docDir, BaseItem item1,GridItem[] gridItem1, GridItem[] gridItem2, Map<BaseItem, CostItemContrast> costItemCheck,
			List<BaseItem> costItem2, ContrastParam contrastPar) {
		// Pairs row i of gridItem1 with row i of gridItem2. Rows with null data are skipped but
		// still use up their index. For example, with 3 rows against 2, row 2 is marked surplus
		// and copied under item1. The returned list gathers every item created at this level and
		// at all deeper levels.
		List<BaseItem> list=new ArrayList<BaseItem>();
		for (int i = 0; i < gridItem1.length; i++) {
			GridItem gItem1 = gridItem1[i];
			CostItem cost1 = (CostItem) gItem1.getData();// item1
			if (cost1 == null) {
				continue;
			}
			CostItem cost2 = null;
			if (i >= gridItem2.length) {// 相对于另一棵树，出现多余
				CostItemContrast check = new CostItemContrast();
				check.setSurplus(true);
				costItemCheck.put(cost1, check);
				BaseItem item=fixSurPlusItem(docDir,item1,cost1);
				if(item!=null) {
					list.add(item);
				}
			} else {
				cost2 = (CostItem) gridItem2[i].getData(); // item 2
				// A counterpart that is listed in costItem2 makes cost1 surplus, and its children
				// are not descended into.
				if (CollectionUtil.containItem(costItem2, cost2)) {
					addSurPlusItem(costItemCheck, cost1);
				} else {
					// Reuses an existing entry so that the name and cost remarks collect on one
					// CostItemContrast. A new entry is stored only when a mismatch is found.
					CostItemContrast check = costItemCheck.get(cost1);
					if (check == null) {
						check = new CostItemContrast();
					}
					if (!cost1.getName().equals(cost2.getName())) {
						check.setContrastItem(cost2);
						check.setSurplus(false);
						check.setRemark(String.format("名称不一致,当前工程名称:%s 比对工程名称:%s", cost1.getName(), cost2.getName()));
						costItemCheck.put(cost1, check);
					}
					// 当使用Xml比对时不再比对项目造价
					if (ContrastContext.ParseFileType.XML != contrastPar.getParseFileType() && !(NumberUtil.sameDouble(cost1.getTotal(), cost2.getTotal()))) {
						check.setContrastItem(cost2);
						check.setSurplus(false);
						String remark = String.format("造价不一致,当前工程造价:%s 比对工程造价:%s",
								StringUtil.formatDecimalByDef(Double.valueOf(cost1.getTotal())),
								StringUtil.formatDecimalByDef(Double.valueOf(cost2.getTotal())));
						String oldRemark = check.getRemark();
						if (StringUtil.isStringEmptyOrNull(oldRemark)) {
							oldRemark = remark;
						} else {
							oldRemark = oldRemark + "\r\n" + remark;
						}
						check.setRemark(oldRemark);
						costItemCheck.put(cost1, check);
					}
					// Recurses with the second tree's node as the new item1, so surplus rows found
					// deeper are copied under their counterpart in the second tree.
					List<BaseItem> revList=comparePrjTreeWithFix(docDir,(BaseItem) gridItem2[i].getData(), gItem1.getItems(), gridItem2[i].getItems(), costItemCheck, costItem2, contrastPar);
					if(!CollectionUtil.isEmpty(revList)) {
						list.addAll(revList);
					}
				}
			}
		}
		return list;
	}

	/**
	 * Undoes setContrastLabelProvider. Each column whose provider is a ContrastResultLabelProvider
	 * gets back the provider it wrapped, and other columns are left as they are. The refresh then
	 * redraws the cells without the contrast highlighting.
	 */
	public static void resumeGridProviderLabelProvider(List<IGridTreeViewerProvider> gridTreeViewerProviderList) {
		for (IGridTreeViewerProvider provider : gridTreeViewerProviderList) {
			Iterator<?> iterator = provider.getColumnGenerator().getColumnViewers().entrySet().iterator();
			while (iterator.hasNext()) {
				GridViewerColumn viewerColumn = (GridViewerColumn) ((Map.Entry<?, ?>) iterator.next()).getValue();
				CellLabelProvider labelProvider = viewerColumn.getLabelProvider();
				if (labelProvider instanceof ContrastResultLabelProvider) {
					ContrastResultLabelProvider crLabelProvider = (ContrastResultLabelProvider) labelProvider;
					viewerColumn.setLabelProvider(crLabelProvider.getOldColumnLabelProvider());
				}
			}
			provider.getGridTreeViewer().refresh();
		}
	}

	/**
	 * contrastList must be index-aligned with the providers, as compareGridItem returns it for the
	 * same list. A column that is already wrapped only receives the new map, so repeated
	 * comparisons do not nest wrappers.
	 */
	public static void setContrastLabelProvider(List<IGridTreeViewerProvider> gridTreeViewerProviderList, List<Map<BaseItem,CostItemContrast>> contrastList) {
		try{
			for (int i=0;i<gridTreeViewerProviderList.size();i++) {
				IGridTreeViewerProvider provider=gridTreeViewerProviderList.get(i);
				
				Iterator<?> iterator = provider.getColumnGenerator().getColumnViewers().entrySet().iterator();
				while (iterator.hasNext()) {
					GridViewerColumn viewerColumn = (GridViewerColumn) ((Map.Entry<?, ?>) iterator.next()).getValue();
					ColumnLabelProvider labelProvider = (ColumnLabelProvider) viewerColumn.getLabelProvider();
					Object obj=labelProvider;
					//支持重复比对
					if (obj instanceof ContrastResultLabelProvider) {						
						ContrastResultLabelProvider resultLabelProvider=(ContrastResultLabelProvider) obj;
						resultLabelProvider.setCheckResult(contrastList.get(i));						
					}else {
						viewerColumn.setLabelProvider(new ContrastResultLabelProvider(labelProvider,contrastList.get(i)));
					}
				}
				provider.getGridTreeViewer().refresh();
			}
		}catch(ContrastAssistantException e) {
			
		}
		
	}

	/**
	 * Providers are paired by position, so list 2 needs at least as many entries as list 1.
	 * Otherwise get throws IndexOutOfBoundsException. Each pair appends exactly one map to the
	 * result. Null is returned only when a ContrastAssistantException escapes.
	 */
	public static List<Map<BaseItem, CostItemContrast>> compareGridItem(List<IGridTreeViewerProvider> gridTreeViewerProviderList1, List<IGridTreeViewerProvider> gridTreeViewerProviderList2, ContrastParam contrastPar) {
		try{
			List<Map<BaseItem,CostItemContrast>> contrastResult=new ArrayList<Map<BaseItem,CostItemContrast>>();
			for (int i = 0; i < gridTreeViewerProviderList1.size(); i++) {
				IGridTreeViewerProvider provider1 = gridTreeViewerProviderList1.get(i);
				IGridTreeViewerProvider provider2 = gridTreeViewerProviderList2.get(i);				
				compareGridProvider(contrastResult,provider1, provider2, contrastPar);
			}
			return contrastResult;
		}catch(ContrastAssistantException e) {
			return null;
		}
		
	}

	private static void compareGridProvider(List<Map<BaseItem,CostItemContrast>> contrastResult,IGridTreeViewerProvider provider1, IGridTreeViewerProvider provider2, ContrastParam contrastPar) {
		Grid grid1 = provider1.getGridTreeViewer().getGrid();
		Grid grid2 = provider2.getGridTreeViewer().getGrid();
		// Rows are matched by tree level when both grids have a top-level row with children. Flat
		// grids are matched row by row.
		if(gridHasChildren(grid1)&&gridHasChildren(grid2)) {
			compareItemByLevel(contrastResult,grid1, grid2, contrastPar);			
		}else {
			compareItemByOrder(contrastResult,grid1, grid2, contrastPar);
		}
	}
	
	private static boolean gridHasChildren(Grid grid) {
		if(grid==null) {
			return false;
		}
		// Only top-level items are checked. A null grid or an empty grid counts as having no
		// children.
		GridItem[] items = grid.getItems();
		if(CollectionUtil.isEmpty(items)) {
			return false;
		}
		for(GridItem item:items) {
			if(item.hasChildren()) {
				return true;
			}
		}
		return false;
	}

	//一行一行比对	
	private static  void compareItemByOrder(List<Map<BaseItem,CostItemContrast>> contrastResult,Grid grid1, Grid grid2,ContrastParam contrastPar) {
		// The map is added to the result before it is filled, so its slot stays aligned with the
		// provider index even if filling stops early. Example: with 5 rows against 3 and no null
		// data, rows 0–2 are compared pairwise and grid1 rows 3 and 4 are marked surplus. If grid2
		// is the longer grid, its extra rows are marked lost. Pairing goes on while both cursors
		// have rows left, so null rows on one side shift the pairs rather than drop them.
		try{HashMap<BaseItem,CostItemContrast> costItemCheck=new HashMap<BaseItem,CostItemContrast>();
		contrastResult.add(costItemCheck);		
		int i=0,j=0;	
		// 空数据行只跳过所在的那棵树的当前行
		for (; i < grid1.getItemCount() && j < grid2.getItemCount();) {
			Object object1 = grid1.getItem(i).getData();
			if (object1 == null) {
				i++;
				continue;
			}
			Object object2 = grid2.getItem(j).getData();
			if (object2 == null) {
				j++;
				continue;
			}
			// TreeNode wrappers are unwrapped so the items inside them are compared. A
			// GridItemCreator placeholder on one side means the row is absent there. A placeholder
			// in grid2 makes the grid1 row surplus, and a placeholder in grid1 makes the grid2 row
			// lost. A class mismatch without a placeholder records nothing.
			if (object1.getClass() == object2.getClass()) {
				if (object1 instanceof TreeNode) {
					object1 = ((TreeNode) object1).getData();
					object2 = ((TreeNode) object2).getData();
				}
				compareGridItemData(costItemCheck, object1, object2, contrastPar);
			} else if (object2 instanceof GridItemCreator) {// 缺失
				addSurPlusItem(costItemCheck, object1);
			} else if (object1 instanceof GridItemCreator) {// 多余
				addLostItem(costItemCheck, object2);
			}
			i++;
			j++;
		}
		// The tail starts from the cursor of the grid that still has rows.
		if(i<grid1.getItemCount()) {//当前树多余
			for(;i<grid1.getItemCount();i++) {
				Object object = grid1.getItem(i).getData();
				if(object==null) {
					continue;
				}
				addSurPlusItem(costItemCheck,object);
			}
		}else {
			for(;j<grid2.getItemCount();j++) {
				Object object = grid2.getItem(j).getData();
				if(object==null) {
					continue;
				}
				addLostItem(costItemCheck,object);
			}
		}
		}catch(ContrastAssistantException e) {
			return;
		}
		
	}

	/**
	 * Keeps a cursor in each grid. For the current grid1 row, the inner loop scans grid2 from j.
	 * At equal levels both rows are consumed and compared. A deeper grid1 row is surplus and only
	 * i advances. A deeper grid2 row is lost and j moves on. Example: levels [0,1,0] against [0,0]
	 * give a match, then grid1 row 1 surplus, then a match of grid1 row 2 with grid2 row 1.
	 */
	private static void compareItemByLevel(List<Map<BaseItem,CostItemContrast>> contrastResult,Grid grid1, Grid grid2, ContrastParam contrastPar) {
		HashMap<BaseItem,CostItemContrast> costItemCheck=new HashMap<BaseItem,CostItemContrast>();
		contrastResult.add(costItemCheck);
		int i = 0, j = 0;
		// i只在内部处理后前进
		for (; i < grid1.getItemCount();) {
			GridItem item1 = grid1.getItem(i);
			Object object1 = item1.getData();
			// Once grid2 is exhausted, every remaining BaseItem row of grid1 becomes surplus.
			if (j >= grid2.getItemCount()) {// 比对树已无剩余行
				i++;
				if (object1 instanceof BaseItem) {
					addSurPlusItem(costItemCheck, object1);
				}
				continue;
			}
			for (; j < grid2.getItemCount(); j++) {
				GridItem item2 = grid2.getItem(j);
				Object object2 = item2.getData();
				if (item1.getLevel() == item2.getLevel()) {// 两颗树中的项处于同一层级
					i++;
					j++;
					if (object1 == null || object2 == null) {
						if (object1 == null && (object2 != null && object2 instanceof BaseItem)) {
							addLostItem(costItemCheck, object2);
						}
						if (object1 != null && object2 == null && object1 instanceof BaseItem) {
							addSurPlusItem(costItemCheck, object1);
						}
						break;
					}
					if (object1.getClass() == object2.getClass()) {
						if (object1 instanceof TreeNode) {
							object1 = ((TreeNode) object1).getData();
							object2 = ((TreeNode) object2).getData();
						}
						compareGridItemData(costItemCheck, object1, object2, contrastPar);
						break;// 当前内循环已被处理,需要跳出当前内循环,下次将开始一轮新的内循环
					} else if (object2 instanceof GridItemCreator) {// 缺失(object2)
						addSurPlusItem(costItemCheck, object1);
						break;
					} else if (object1 instanceof GridItemCreator) {// 多余
						addLostItem(costItemCheck, object2);
					}
					break;// 当前内循环已被处理,需要跳出当前内循环,下次将开始一轮新的内循环
				} else if (item1.getLevel() > Math.min(item1.getLevel(), item2.getLevel())) {// 项目一层级更深,为多余
					if (object1 instanceof BaseItem) {
						addSurPlusItem(costItemCheck, (BaseItem) object1);
					}
					i++;
					break;
				} else { // 缺失
					if (object2 instanceof BaseItem) {
						addLostItem(costItemCheck, (BaseItem) object2);
					}
				}
			}
		}
		// Every remaining BaseItem row of grid2 is recorded as lost.
		for (; j < grid2.getItemCount(); j++) {
			GridItem item2 = grid2.getItem(j);
			Object object2 = item2.getData();
			if (object2 instanceof BaseItem) {
				addLostItem(costItemCheck, (BaseItem) object2);
			}
		}
	}

	/**
	 * The comparison itself is delegated to the contrast type of a fresh CostItemContrast. An
	 * entry is stored only when compare returns false, so a row missing from the map means no
	 * difference was found. Callers pass objects of the same class, which makes the cast of
	 * object2 hold.
	 */
	private static void compareGridItemData(Map<BaseItem, CostItemContrast> costItemCheck, Object object1, Object object2, ContrastParam contrastPar) {
		CostItemContrast check = new CostItemContrast();
		if (object1 instanceof BaseItem) {
			BaseItem data2 = (BaseItem) object2;
			BaseItem data1 = (BaseItem) object1;
			check.setContrastItem(data2);
			boolean compare = check.getContrastType().compare(data1, data2, contrastPar);
			if (!compare) {
				costItemCheck.put((BaseItem) object1, check);
			}
		}

	}

	/**
	 * Non-BaseItem objects, such as null or GridItemCreator placeholders, are ignored. put
	 * replaces any earlier entry for the same item.
	 */
	private static void addSurPlusItem(Map<BaseItem, CostItemContrast> costItemCheck, Object object) {
		try{
			if (!(object instanceof BaseItem)) {
				return;
			}
			CostItemContrast check = new CostItemContrast();
			check.setSurplus(true);
			costItemCheck.put((BaseItem) object, check);
		}catch(ContrastAssistantException e) {
			return;
		}
	}

	/**
	 * Lost entries are keyed by the second grid's items, so one map holds keys from both grids.
	 */
	private static void addLostItem(Map<BaseItem, CostItemContrast> costItemCheck, Object object) {
		try{
			if (!(object instanceof BaseItem)) {
				return;
			}
			CostItemContrast check = new CostItemContrast();
			check.setLost(true);
			costItemCheck.put((BaseItem) object, check);
		}catch(ContrastAssistantException e){
			return;
		}
	}

	/**
	 * Removes every listener of this type, adds the new one, and then re-adds the old ones in
	 * their original order, which puts the new listener first. A listener that was already
	 * registered ends up registered twice.
	 */
	public static void addControlListener(Control control, int type, Listener listener) {
		Listener[] listeners = control.getListeners(type);
		if (CollectionUtil.isEmpty(listeners)) {
			control.addListener(type, listener);
		} else {
			// 保障自己提交的监听器优先
			for (Listener l : listeners) {
				control.removeListener(type, l);
			}
			control.addListener(type, listener);
			for (Listener l : listeners) {
				control.addListener(type, l);
			}
		}

	}
}
