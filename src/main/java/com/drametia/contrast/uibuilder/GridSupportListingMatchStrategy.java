/*
 * Extends grid cell matching to grids whose viewer input is a Caption, GrpListing or StepCost;
 * there, rows are matched by their place in the cost item tree rather than by row index.
 * getMainWidgetSelection decides which mode applies and stores it in a field that the later two
 * calls read, so all three calls must run in order for one event. In listing mode, the selected
 * item becomes a list of child positions that is walked through the cascade grid's input to find
 * the matching item, whose row is then selected. Other grids fall back to the inherited point
 * matching.
 */
package com.drametia.contrast.uibuilder;

import com.drametia.atom.core.costlib.baseitem.BaseItem;
import com.drametia.atom.core.costlib.costitem.CostItem;
import com.drametia.atom.cost.business.listing.Listing;
import com.drametia.atom.cost.business.listing.Quota;
import com.drametia.atom.cost.business.project.Caption;
import com.drametia.atom.cost.business.project.GrpListing;
import com.drametia.atom.cost.business.project.StepCost;
import com.drametia.atom.cost.business.util.CostItemUtil;
import com.drametia.mole.uiutils.util.grid.GridItemCreator;
import com.drametia.mole.uiutils.util.grid.GridUtil;
import com.drametia.support.tools.CollectionUtil;
import com.drametia.support.tuple.Tuple;
import com.drametia.uiutils.grid.IGridTreeViewerProvider;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.nebula.jface.gridviewer.GridTreeViewer;
import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Widget;

public class GridSupportListingMatchStrategy extends GridMatchStrategy {
	
	/**
	 * Set on each getMainWidgetSelection call from the source grid, then read by the two later
	 * steps. The cascade grid's own input is not checked.
	 */
	private boolean isListingGridUI;
	
	public GridSupportListingMatchStrategy() {
		isListingGridUI = false;
	}
	
	/**
	 * The grid's viewer is reachable only through a parent that implements
	 * IGridTreeViewerProvider; any other parent yields null.
	 */
	private IGridTreeViewerProvider getGridViewerProvider(Grid grid) {
		try {
			if(grid.getParent() instanceof IGridTreeViewerProvider) {
				return (IGridTreeViewerProvider) grid.getParent();
			}
			return null;
		} catch(GridSupportListingMatchStrategyException e) {
			
		}
		return null;
	}
	
	private boolean isListingGridUI(Grid grid) {
		try {
			IGridTreeViewerProvider gridViewerProvider = getGridViewerProvider(grid);
			if(gridViewerProvider == null) {
				return false;
			}
			
			GridTreeViewer gridTreeViewer = gridViewerProvider.getGridTreeViewer();
			Object gridInput = gridTreeViewer.getInput();
			// Only these three input types switch listing matching on.
			if(!(gridInput instanceof Caption) && !(gridInput instanceof GrpListing) && !(gridInput instanceof StepCost)) {
				return false;
			}
			return true;
		} catch(GridSupportListingMatchStrategyException e) {
			
		}
		return false;
	}
	
	@Override
	public Object getMainWidgetSelection(Widget pWidget, Event event) {
		try {
			Grid grid = (Grid) pWidget;
			isListingGridUI = isListingGridUI(grid);
			
			Object mainWidgetSelection = super.getMainWidgetSelection(pWidget, event);
			
			// Outside listing mode the inherited point is returned unchanged.
			if(!isListingGridUI) {
				return mainWidgetSelection;
			}
			
			switch (event.type) {
			case SWT.KeyUp:
			case SWT.Selection:
			case SWT.Expand:
			case SWT.Collapse:
			case SWT.ARROW_UP:
			case SWT.ARROW_DOWN:
				// In listing mode the row is identified by the focused item's data, which must be
				// a CostItem. For any other event type the switch falls through and the method
				// returns null.
				GridItem focusItem = grid.getFocusItem();
				if(focusItem == null) {
					return null;
				}
				Object data = focusItem.getData();
				if(!(data instanceof CostItem)) {
					return null;
				}
				// The tuple pairs the source cell point with the focused CostItem.
				return new Tuple(mainWidgetSelection, data);
			}
			
		} catch(GridSupportListingMatchStrategyException e) {
			
		}
		
		return null;
	}
	
	@Override
	public Object getCascadeMatchSelection(Widget pCascadeWidget,
			Object mainWidgetSelection) {
		try {
			if(!isListingGridUI) {
				return super.getCascadeMatchSelection(pCascadeWidget,
						mainWidgetSelection);
			}
			
			if(mainWidgetSelection instanceof Tuple) {
				Tuple sourceTuple = (Tuple) mainWidgetSelection;
				
				BaseItem srcTarget = null;
				Object srcSelection = sourceTuple.right();
				// The right side may be a GridItemCreator, whose owner is the item to locate;
				// otherwise the right side is taken as a CostItem.
				if(srcSelection instanceof GridItemCreator) {
					GridItemCreator gridItemCreator = (GridItemCreator) srcSelection;
					srcTarget = gridItemCreator.getOwner();
				} else { //srcSelection instanceof CostItem
					srcTarget = (CostItem) sourceTuple.right();
				}
				
				//get desc root to find in
				IGridTreeViewerProvider gridViewerProvider = getGridViewerProvider((Grid) pCascadeWidget);
				if(gridViewerProvider == null) {
					return null;
				}
				GridTreeViewer gridTreeViewer = gridViewerProvider.getGridTreeViewer();
				// The cascade viewer's input is the root of the search.
				BaseItem findRoot = (BaseItem) gridTreeViewer.getInput();
				
				if(srcTarget == null || findRoot == null) {
					return null;
				}
				
				List<Integer> srcPosList = getSrcPosList(srcTarget);
				// An empty position list gives no match. This happens, for example, outside unit
				// cost for an item that is neither a quota nor a listing.
				if(CollectionUtil.isEmpty(srcPosList)) {
					return null;
				}
				
				BaseItem findTargetItem = findTargetItem(findRoot, srcPosList);
				
				// The source point is kept so that the same column can be focused in the cascade
				// grid.
				return new Tuple(sourceTuple.left(), findTargetItem);
			}
		} catch(GridSupportListingMatchStrategyException e) {
			
		}
		return null;
	}
	
	/**
	 * Follows the positions from the root downward, consuming the list as it goes. For a
	 * non-unit-cost root, positions [2, 0] pick child 2 and then that child's child 0. A position
	 * past the end stops the walk and returns the last item reached, which is null if the first
	 * position already fails.
	 */
	private BaseItem findTargetItem(BaseItem root, List<Integer> srcPosList) {
		try {
			BaseItem findTargetItem = null;
			if(!CostItemUtil.isUnitCost(root)) {
				List<BaseItem> children = root.getChildren();
				if(CollectionUtil.isEmpty(children)) {
					return null;
				}
				
				while(!srcPosList.isEmpty()) {
					Integer indexPos = srcPosList.get(0);
					if(indexPos >= children.size())
						break;
					findTargetItem = children.get(indexPos);
					children = findTargetItem.getChildren();
					srcPosList.remove(0);
				}
				
			} else {
				// the first position selects a caption of the listing group or step cost
				BaseItem findRoot = root;
				if(findRoot instanceof GrpListing || findRoot instanceof StepCost) {
					Integer indexPos = srcPosList.get(0);
					List<Caption> childrenByClass = findRoot.getChildrenByClass(Caption.class);
					if(indexPos >= childrenByClass.size()) {
						// A caption position that is out of range leaves no root and no result.
						findRoot = null;
					} else {
						findRoot = childrenByClass.get(indexPos);
					}
					findTargetItem = findRoot;
				}
				
				// From a caption, the next position indexes its related children and later
				// positions index ordinary children further down. For example, [1, 3, 0] takes
				// caption 1, its related child 3, then that child's child 0. When the root is
				// itself a Caption, the first position is dropped unused.
				if(findRoot instanceof Caption) {
					srcPosList.remove(0);
					List<? extends BaseItem> children = ((Caption) findRoot).getRelatedChildren();
					while(!srcPosList.isEmpty()) {
						Integer indexPos = srcPosList.get(0);
						if(indexPos >= children.size())
							break;
						findRoot = children.get(indexPos);
						findTargetItem = findRoot;
						children = findRoot.getChildren();
						srcPosList.remove(0);
					}
					
				}
			}
			
			return findTargetItem;
		} catch(GridSupportListingMatchStrategyException e) {
			
		}
		
		return null;
	}
	
	/**
	 * Builds the positions bottom-up by inserting each index at the front, so the list reads from
	 * the top of the tree down.
	 */
	private List<Integer> getSrcPosList(BaseItem curSelItem) {
		List<Integer> srcPosList = new ArrayList<Integer>();
		BaseItem target = curSelItem;
		if(CostItemUtil.isUnitCost(target)) {
			// For unit cost the path is the caption, then the listing's place among that caption's
			// related children, then the quota's place in its listing. For example, quota 2 of the
			// listing that is related child 5 of caption 1 gives [1, 5, 2].
			if(target instanceof Quota) {
				BaseItem owner = (BaseItem) target.getOwner();
				int index = owner.indexOf(target);
				srcPosList.add(0, index);
				target = owner;
			}
			
			if(target instanceof Listing) {
				BaseItem owner = (BaseItem) target.getOwner();
				int index = owner.indexOf(target);
				// the nearest caption above the listing holds it among its related children
				for (int i = index - 1; i >= 0; i--) {
					BaseItem item = owner.getItem(i);
					if(item instanceof Caption) {
						Caption caption = (Caption)item;
						int innerIndex = caption.getRelatedChildren().indexOf(target);
						srcPosList.add(0, innerIndex);
						target = caption;
						break;
					}
				}
			}
			
			// This step runs only when a caption was reached or was selected directly. A listing
			// with no caption above it ends with just the quota position, if any.
			if(target instanceof Caption) {
				BaseItem owner = (BaseItem) target.getOwner();
				List<Caption> children = owner.getChildrenByClass(Caption.class);
				int indexPos = children.indexOf(target);
				srcPosList.add(0, indexPos);
			}
			
		} else {
			
			// Outside unit cost the path is the listing's index in its owner, then the quota's
			// index in the listing; for example [3, 1].
			if(target instanceof Quota) {
				BaseItem owner = (BaseItem) target.getOwner();
				int index = owner.indexOf(target);
				srcPosList.add(0, index);
				target = owner;
			}
			
			if(target instanceof Listing) {
				BaseItem owner = (BaseItem) target.getOwner();
				int innerIndex = owner.indexOf(target);
				srcPosList.add(0, innerIndex);
			}
		}
		return srcPosList;
	}
	
	@Override
	public void setCascadeControlSelection(Widget pCascadeWidget,
			Listener pListener, Object pCascadeMatchSelection, Event event) {
		
		// The mode flag comes from the preceding getMainWidgetSelection call on the source grid.
		if(!isListingGridUI) {
			super.setCascadeControlSelection(pCascadeWidget, pListener, pCascadeMatchSelection, event);
			return;
		}
		
		if(!(pCascadeMatchSelection instanceof Tuple)) {
			return;
		}
		
		Tuple tuple = (Tuple) pCascadeMatchSelection;
		boolean gridItemCreator = tuple.right() instanceof GridItemCreator;
		Grid cascadeGrid = (Grid) pCascadeWidget;
		// Listing mode needs the cascade grid's parent to be a viewer provider, and the grid
		// actually used is taken from that viewer.
		GridTreeViewer gridTreeViewer = getGridViewerProvider(cascadeGrid)
				.getGridTreeViewer();
		cascadeGrid = gridTreeViewer.getGrid();

		// The cascade row is found by its data, that is the matched cost item, not by index.
		GridItem cascadeGridItem = GridUtil.getItemByData(cascadeGrid, tuple.right());
		if(cascadeGridItem == null) {
			return;
		}
		
		Point point = (Point) tuple.left();
		if(point == null) {
			return;
		}
		
		cascadeGrid.deselectAll();
		cascadeGrid.showItem(cascadeGridItem);
		// The source column is combined with the matched row's index in the cascade grid.
		cascadeGrid.selectCell(new Point(point.x, cascadeGrid
				.indexOf(cascadeGridItem)));
		cascadeGrid.setFocusItem(cascadeGridItem);
		if(point.x >= 0) {
			cascadeGrid.setFocusColumn(cascadeGrid.getColumn(point.x));
		}
		
		if (event.type == SWT.Selection) {
			pListener.handleEvent(event);
		} else if (event.type == SWT.Expand || event.type == SWT.Collapse) {
			// As in the inherited version, expand and collapse are retargeted at the cascade row
			// before the listener runs.
			event.item = cascadeGridItem;
			event.widget = cascadeGrid;
			cascadeGridItem.setExpanded(event.type == SWT.Expand);
			pListener.handleEvent(event);
		}
	}
}
