/*
 * Maps the first selected element of a JFace tree viewer to the element at the same place in
 * another viewer whose input is a Project, then makes it that viewer's selection. The mapping
 * follows the child-index path from MatchStrategyUtil, starting at the cascade project. When the
 * selected element is a Caption, its last index is removed from the path and looked up in the
 * caption list of the reached GrpListing or StepCost instead of in its children.
 */
package com.drametia.contrast.uibuilder;

import com.drametia.atom.core.costlib.baseitem.BaseItem;
import com.drametia.atom.core.costlib.costitem.CostItem;
import com.drametia.atom.cost.business.project.Caption;
import com.drametia.atom.cost.business.project.GrpListing;
import com.drametia.atom.cost.business.project.Project;
import com.drametia.atom.cost.business.project.StepCost;
import com.drametia.support.tools.CollectionUtil;
import com.drametia.support.tools.StringUtil;

import java.util.Collection;
import java.util.List;

import org.eclipse.core.runtime.ListenerList;
import org.eclipse.jface.viewers.AbstractTreeViewer;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Event;

public class TreeViewerMatchStrategy extends ViewerMatchStrategy {

	@Override
	public Object getMainViewerSelection(Viewer mainViewer, Event event) {
		try {
			StructuredSelection selection = (StructuredSelection) ((AbstractTreeViewer) mainViewer).getSelection();
			return selection.getFirstElement();
		} catch (TreeViewerMatchStrategyException e) {
		}
		return null;
	}

	@Override
	public Object getCascadeMatchSelection(Viewer cascadeViewer, Object mainViewerSelection) {
		if ((!(mainViewerSelection instanceof CostItem)) || cascadeViewer.getControl().isDisposed()) {
			return null;
		}
		List<Integer> pos = MatchStrategyUtil.getSelectPositions((CostItem) mainViewerSelection);
		BaseItem curItem = getProject(cascadeViewer);
		if (curItem == null) {
			return null;
		}
		if (CollectionUtil.isEmpty(pos)) {
			return curItem;
		}
		//Caption 的选择需要进行纠正
		Integer captionOrStep = -1; //选定的是上级的caption
		// Example: a Caption with pos [1,3,2] walks child 1, then child 3, then picks caption 2 of
		// that item.
		if (mainViewerSelection instanceof Caption) {
			captionOrStep = pos.get(pos.size() - 1);
			pos.remove(pos.size() - 1); //去掉最后一个caption的索引
		}
		for (Integer p : pos) {
			List<?> children = ((CostItem) curItem).getChildren();
			if (children.size() <= p) {
				return null;
			}
			curItem = (CostItem) children.get(p);
		}
		if (captionOrStep.intValue() >= 0) { //选定的是caption，需要在上级的caption列表中查找
			List<BaseItem> list = null;
			//如果是阶梯费用也需要执行这个遍历
			if (curItem instanceof GrpListing) {
				list = CollectionUtil.castUp(((GrpListing) curItem).getCaptions(), BaseItem.class);
			} else if (curItem instanceof StepCost) {
				list = CollectionUtil.castUp(((StepCost) curItem).getCaptions(), BaseItem.class);
			}
			// An item of another kind at that place has no captions to pick from.
			if (list == null || captionOrStep.intValue() >= list.size()) {
				return null;
			}
			curItem = (CostItem) list.get(captionOrStep.intValue());
		}
		return curItem;
	}

	/**
	 * A named Project input is returned as is; an unnamed one is treated as a wrapper and its
	 * first child is used if that child is a Project. Any non-Project input gives null.
	 */
	private Project getProject(Viewer tree) {
		Object input = tree.getInput();
		Object[] children = null;
		Project project = null;
		if (input instanceof Project) {
			project = (Project) input;
			if (StringUtil.isStringEmptyOrNull(project.getName())) {
				input = project.getChildren();
				project = null;
			}
		} else {
			return null;
		}

		if (input instanceof Collection) {
			children = ((Collection<?>) input).toArray();
		} else if (input instanceof Object[]) {
			children = (Object[]) input;
		}
		if (!CollectionUtil.isEmpty(children)) {
			if (children[0] instanceof Project) {
				project = (Project) children[0];
			}
		}
		return project;

	}

	@Override
	public void setCascadeViewerSelection(Viewer cascadeViewer, ListenerList listeners, Object targetData, Event event) {
		try {
			if (listeners == null || targetData == null) {
				return;
			}
			if (cascadeViewer.getControl().isDisposed()) {
				return;
			}
			// The selection is set once per registered ISelectionChangedListener, and not at all
			// when none is registered.
			Object[] ls = listeners.getListeners();
			if (CollectionUtil.isEmpty(ls)) {
				return;
			}
			for (Object l : ls) {
				if (l instanceof ISelectionChangedListener) {
					cascadeViewer.setSelection(new StructuredSelection(targetData));
				}
			}
		} catch (TreeViewerMatchStrategyException e) {
		}
	}

}
