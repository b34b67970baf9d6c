/*
 * Stand-in for the host's project view: a body holding, side by side, the project tree and a tab
 * folder of listing grids ("分部分项" for the node picked in the tree, "措施项目" for the project's
 * measure costs). Its project is the one open under the view's secondary id.
 */
package com.drametia.atom.shell.frame.views;

import com.drametia.atom.core.costlib.baseitem.BaseItem;
import com.drametia.atom.cost.business.project.Project;
import com.drametia.atom.cost.business.project.StepCost;
import com.drametia.atom.shell.frame.CTabItem.projecttree.ProjectTreeComposite;
import com.drametia.atom.shell.speclisting.gridcomposite.ListingGridComposite;
import com.drametia.mole.project.projectmanager.ProjectHelperManager;
import com.drametia.ui.common.widget.HCTabFolder;
import com.drametia.ui.common.widget.HSimpleSashForm;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;

public class ProjectDetailView extends ViewPart {

	public static final String ID = "com.drametia.atom.shell.frame.views.ProjectDetailView";

	private Project project;
	private Composite viewBody;
	private HSimpleSashForm sashForm;
	private ProjectTreeComposite projectTreeComposite;
	private HCTabFolder tabFolder;
	private ListingGridComposite listingGrid;
	private ListingGridComposite stepCostGrid;
	/** The listing grid's selection for each tree node, put back when the node is picked again. */
	private final Map<Object, ISelection> selectionMap = new HashMap<Object, ISelection>();

	@Override
	public void createPartControl(Composite parent) {
		project = ProjectHelperManager.getInstance()
				.getProjectHelper(Long.parseLong(getViewSite().getSecondaryId())).getProject();
		viewBody = new Composite(parent, SWT.NONE);
		viewBody.setLayout(new FillLayout());
		sashForm = new HSimpleSashForm(viewBody, SWT.HORIZONTAL);
		projectTreeComposite = new ProjectTreeComposite(sashForm, SWT.NONE, project);
		tabFolder = new HCTabFolder(sashForm, SWT.BORDER);
		listingGrid = new ListingGridComposite(tabFolder);
		stepCostGrid = new ListingGridComposite(tabFolder);
		addTab("分部分项", listingGrid);
		addTab("措施项目", stepCostGrid);
		tabFolder.setSelection(0);
		sashForm.setWeights(new int[] { 1, 5 });
		projectTreeComposite.getGridTreeViewer().addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent e) {
				showNode(((IStructuredSelection) e.getSelection()).getFirstElement());
			}
		});
		projectTreeComposite.getGridTreeViewer().expandAll();
	}

	private void addTab(String text, Composite control) {
		CTabItem item = new CTabItem(tabFolder, SWT.NONE);
		item.setText(text);
		item.setControl(control);
	}

	private void showNode(Object node) {
		Object old = listingGrid.getGridTreeViewer().getInput();
		if (old != null) {
			selectionMap.put(old, listingGrid.getGridTreeViewer().getSelection());
		}
		listingGrid.setInput(node);
		ISelection kept = selectionMap.get(node);
		if (kept != null) {
			listingGrid.getGridTreeViewer().setSelection(kept);
		}
	}

	/** Fills every tab: the listing grid with the picked node, the measure grid with the measures. */
	public void createAllContainerComposite() {
		Object node = ((IStructuredSelection) projectTreeComposite.getGridTreeViewer().getSelection()).getFirstElement();
		showNode(node == null ? project : node);
		List<StepCost> stepCosts = project.getChildrenByClass(StepCost.class);
		stepCostGrid.setInput(stepCosts.isEmpty() ? null : (BaseItem) stepCosts.get(0));
	}

	public void clearSelectionMap() {
		selectionMap.clear();
	}

	public void hideProjectTree() {
		projectTreeComposite.setVisible(false);
		sashForm.layout();
	}

	public void resumeProjectTree() {
		projectTreeComposite.setVisible(true);
		sashForm.layout();
	}

	public Project getProject() {
		return project;
	}

	public Composite getViewBody() {
		return viewBody;
	}

	public ProjectTreeComposite getProjectTreeComposite() {
		return projectTreeComposite;
	}

	public CTabFolder getTabFolder() {
		return tabFolder;
	}

	@Override
	public void setFocus() {
		viewBody.setFocus();
	}
}
