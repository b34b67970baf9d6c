/*
 * Wizard page that lists the data models of the projects held by the project helper manager and
 * lets the user pick one to compare with. A selection in the list's grid refreshes the wizard
 * buttons and then stores the helper found by the selected model's id into the shared
 * ContrastContext. getSelectProjectHelper repeats the same lookup on demand. The page never offers
 * a next page.
 */
package com.drametia.contrast.ui.wizard;

import com.drametia.atom.transfer.project.model.ProjectDataModel;
import com.drametia.mole.project.projectmanager.ProjectHelper;
import com.drametia.mole.project.projectmanager.ProjectHelperManager;
import com.drametia.support.tools.CollectionUtil;

import java.util.List;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;

/**
 * Wizard page listing the opened projects to compare with the current one.
 *
 */
public class SelectOpenPrjPage extends WizardPage {
	
	/**
	 * Shared wizard state; each grid selection overwrites the chosen project's helper in it.
	 */
	ContrastContext context;
	/**
	 * list of the opened projects.
	 */
	private ProjectListComposite projectListComposite;
	
	/**
	 * Creates the page.
	 */
	public SelectOpenPrjPage(ContrastContext context) {
		super("");
		this.context = context;
		setTitle("已打开工程");
		setDescription("请选择一个工程与当前工程比对。列表中只显示与当前工程取费层次相同的工程。");
	}

	public void createControl(final Composite parent) {
		projectListComposite = new ProjectListComposite(parent, SWT.NONE) {
			@Override
			public void createGridPart(Composite parent) {
				super.createGridPart(parent);
				grid.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						getWizard().getContainer().updateButtons();
						ProjectDataModel pdm = getSelectPdm();
						ProjectHelper helper = ProjectHelperManager.getInstance().getProjectHelper(pdm.getId());
						context.setProjectHelper(helper);
					}
				});
			}
		};
		List<ProjectHelper> ps = ProjectHelperManager.getInstance().getItems();
		// Reads the curPrjDataModel field of each helper, giving one data model per helper as the
		// list input.
		List<ProjectDataModel> source = CollectionUtil.getFieldList(ps, "curPrjDataModel",ProjectDataModel.class);
		projectListComposite.setInput(source);
		setControl(projectListComposite);
	}
	

	@Override
	public boolean canFlipToNextPage() {
		return false;
	}

	public ProjectHelper getSelectProjectHelper() {
		ProjectDataModel pdm = projectListComposite.getSelectPdm();
		// With nothing selected, no lookup is attempted and null is returned.
		if (pdm == null) {
			return null;
		}
		return ProjectHelperManager.getInstance().getProjectHelper(pdm.getId());
	}
}
