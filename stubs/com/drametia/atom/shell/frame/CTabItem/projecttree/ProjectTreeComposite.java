/*
 * Stand-in for the host's project tree panel: the bid details part, the tree of the project's
 * sub-projects and unit projects, and the project total. As in the host, the tree viewer is held by
 * a child composite of the panel, not by the panel itself.
 */
package com.drametia.atom.shell.frame.CTabItem.projecttree;

import com.drametia.atom.core.costlib.baseitem.BaseItem;
import com.drametia.atom.core.costlib.costitem.CostItem;
import com.drametia.atom.cost.business.listing.QtyCostItem;
import com.drametia.atom.cost.business.project.Caption;
import com.drametia.atom.cost.business.project.Project;
import com.drametia.atom.shell.frame.project.ProjectActionGrp;
import com.drametia.atom.shell.frame.views.ProjectLabelProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.nebula.jface.gridviewer.GridTreeViewer;
import org.eclipse.nebula.jface.gridviewer.GridViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class ProjectTreeComposite extends Composite {

	private final BidContentCompiste bidContentCompiste;
	private final TreePart treePart;
	private final Text totalText;
	private final ProjectActionGrp projectAction = new ProjectActionGrp();

	public ProjectTreeComposite(Composite parent, int style, Project project) {
		super(parent, style);
		GridLayout layout = new GridLayout();
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		setLayout(layout);
		bidContentCompiste = new BidContentCompiste(this, SWT.NONE);
		bidContentCompiste.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		treePart = new TreePart(this);
		treePart.setLayoutData(new GridData(GridData.FILL_BOTH));
		GridTreeViewer gridTreeViewer = treePart.gridTreeViewer;
		// One column, the item names, renamed in place; its labels and colours come from the table
		// label provider.
		GridViewerColumn column = new GridViewerColumn(gridTreeViewer, SWT.LEFT);
		column.getColumn().getTreeColumn().setText("工程结构");
		column.getColumn().getTreeColumn().setWidth(200);
		column.setEditingSupport(new NameEditingSupport());
		gridTreeViewer.setContentProvider(new ITreeContentProvider() {
			public Object[] getElements(Object input) {
				return ((BaseItem) input).getChildren().toArray();
			}

			public Object[] getChildren(Object parent) {
				List<BaseItem> nodes = new ArrayList<BaseItem>();
				for (BaseItem child : ((BaseItem) parent).getChildren()) {
					if (!(child instanceof QtyCostItem) && !(child instanceof Caption)) {
						nodes.add(child);
					}
				}
				return nodes.toArray();
			}

			public Object getParent(Object element) {
				return ((BaseItem) element).getOwner();
			}

			public boolean hasChildren(Object element) {
				return getChildren(element).length > 0;
			}
		});
		gridTreeViewer.setLabelProvider(new ProjectLabelProvider());
		// The input is an unnamed project that holds the project as its one top node, without
		// becoming its owner.
		gridTreeViewer.setInput(new Project() {
			@Override
			public List<BaseItem> getChildren() {
				return Collections.<BaseItem>singletonList(project);
			}
		});
		totalText = new Text(this, SWT.BORDER | SWT.READ_ONLY | SWT.RIGHT);
		totalText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		totalText.setText(String.format("%.2f", project.getTotal()));
	}

	/** The child composite that holds the tree viewer. */
	private static class TreePart extends Composite {

		private final GridTreeViewer gridTreeViewer;

		TreePart(Composite parent) {
			super(parent, SWT.NONE);
			setLayout(new FillLayout());
			gridTreeViewer = new GridTreeViewer(this, SWT.BORDER | SWT.SINGLE);
		}
	}

	private class NameEditingSupport extends EditingSupport {

		private final TextCellEditor editor = new TextCellEditor(getGridTreeViewer().getTree());

		NameEditingSupport() {
			super(getGridTreeViewer());
		}

		protected CellEditor getCellEditor(Object element) {
			return editor;
		}

		protected boolean canEdit(Object element) {
			return element instanceof CostItem;
		}

		protected Object getValue(Object element) {
			return ((CostItem) element).getName();
		}

		protected void setValue(Object element, Object value) {
			((CostItem) element).setName(String.valueOf(value));
			getViewer().update(element, null);
		}
	}

	public BidContentCompiste getBidContentCompiste() {
		return bidContentCompiste;
	}

	public GridTreeViewer getGridTreeViewer() {
		return treePart.gridTreeViewer;
	}

	public Text getTotalText() {
		return totalText;
	}

	public ProjectActionGrp getProjectAction() {
		return projectAction;
	}

	/** The first selected node, or null. */
	public CostItem getFirstSelectItem() {
		Object first = ((IStructuredSelection) getGridTreeViewer().getSelection()).getFirstElement();
		return first instanceof CostItem ? (CostItem) first : null;
	}

	/** Hides the bid details part and gives its room to the tree. */
	public void hideBidPart() {
		((GridData) bidContentCompiste.getLayoutData()).exclude = true;
		bidContentCompiste.setVisible(false);
		layout();
	}
}
