/*
 * Grid of ProjectDataModel rows, built from the ProjectListBriefGridScheme.xml scheme, used to
 * pick a project to compare against. A viewer filter hides the active project and any project
 * whose unit-cost flag differs from the active one's. getSelectPdm returns the data of the first
 * selected row. The top and bottom parts are left empty.
 */
package com.drametia.contrast.ui.wizard;

import com.drametia.atom.cost.business.project.Project;
import com.drametia.atom.transfer.project.model.ProjectDataModel;
import com.drametia.basic.ui.grid.BaseGridComposite;
import com.drametia.basic.ui.grid.contentprovider.CommonContentProvider;
import com.drametia.basic.ui.grid.dataviewer.EasyDataViewer;
import com.drametia.mole.project.projectmanager.ProjectHelper;
import com.drametia.mole.project.projectmanager.ProjectHelperManager;
import com.drametia.support.tools.CollectionUtil;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * 工程对比选择列表.<br/>
 * 
 */
public class ProjectListComposite extends BaseGridComposite {

	public ProjectListComposite(Composite parent, int style) {
		// A border and both scroll bars are always added to whatever style the caller passes.
		super(parent,"ProjectListBriefGridScheme.xml",style | SWT.BORDER | SWT.V_SCROLL |SWT.H_SCROLL);
	}

	public void setDataViewer() {
		columnGenerator.registDataViewer(ProjectDataModel.class,new EasyDataViewer());
		
	}

	
	public void setContentProvider() {
		this.gridTreeViewer.setContentProvider(new CommonContentProvider());
	}

	
	public Control createTopPart(Composite parent) {
		return null;
	}

	
	
	@Override
	protected void buildGridTreeViewer(Composite parent) {
		super.buildGridTreeViewer(parent);
		// Cell selection is turned off so a click selects whole rows, whose items getSelectPdm
		// reads.
		grid.setCellSelectionEnabled(false);
		this.gridTreeViewer.addFilter(new ViewerFilter(){

			public boolean select(Viewer viewer, Object parentElement, Object element) {
				// Looked up for every element rather than cached, so the filter follows the
				// project that is active when the viewer refreshes.
				ProjectHelper activeProjectHelper =ProjectHelperManager.getInstance().getActiveProjectHelper();
				if(element==activeProjectHelper.getCurPrjDataModel()){//排除当前打开工程.
					return false;
				}else if(element instanceof ProjectDataModel){
					ProjectHelper projectHelper = ProjectHelperManager.getInstance().getProjectHelper((ProjectDataModel)element);
					Project cmpPrj = projectHelper.getProject();
					Project actPrj = activeProjectHelper.getProject();
					// Example: if the active project is a unit-cost project, only other unit-cost
					// projects stay listed.
					if(cmpPrj.isUnitCost()==actPrj.isUnitCost()){
						return true;
					}else{
						return false;
					}
				}
				// Elements that are not ProjectDataModel pass through unfiltered.
				return true;
			}
			
		});
	}

	public Composite createBottomPart(Composite parent) {
		return null;
	}

	@Override
	public void setInput(Object data){
		super.setInput(data);
	}
	
	public ProjectDataModel  getSelectPdm(){
		GridItem[] selection = grid.getSelection();
		if(!CollectionUtil.isEmpty(selection)){
			// With several rows selected only the first is returned; an empty selection gives
			// null.
			return (ProjectDataModel)selection[0].getData();
		}
		return null;
	}
}
