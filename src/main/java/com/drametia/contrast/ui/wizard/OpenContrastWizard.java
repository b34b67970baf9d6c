/*
 * Three-page wizard that collects the comparison target into one shared ContrastContext. The first
 * page picks the source, and getNextPage then sends Next to either the open-project page or the
 * file page, following the context flag. canFinish copies the helper chosen on the open-project
 * page into the context. On any other page it allows finishing only when a helper is already
 * stored. performFinish just accepts.
 */
package com.drametia.contrast.ui.wizard;

import com.drametia.basic.ui.widget.HWizard;
import com.drametia.mole.project.projectmanager.ProjectHelper;

import org.eclipse.jface.wizard.IWizardPage;

/**
 * 工程对比向导.<br/>
 * 
 */
public class OpenContrastWizard extends HWizard {
	/**
	 * 打开工程页面.<br/>
	 */
	private ProjectOpenTypePage prjOpenTypePage;
	
	/**
	 * 打开已打开的工程页面.<br/>
	 */
	private SelectOpenPrjPage selOpenPrjPgge;
	
	/**
	 * 选择工程文件.<br/>
	 */
	private SelectProjectFilePage  selPrjFilePage;
	
	/**
	 * 对比环境类.<br/>
	 */
	private ContrastContext context;
	
	public OpenContrastWizard() {
		context=new ContrastContext();
		setWindowTitle("工程比对");
	}

	@Override
	public IWizardPage getNextPage(IWizardPage page) {
		if (page == prjOpenTypePage) {
			if (context.isSelecOpenPrj()) {
				return selOpenPrjPgge;
			}
			return selPrjFilePage;
		}
		return super.getNextPage(page);
	}
	/**
	 * Each page receives the same context instance, so a choice made on one page is seen by the
	 * others and by getNextPage.
	 */
	public void addPages() {
		this.prjOpenTypePage=new ProjectOpenTypePage(context);
		addPage(prjOpenTypePage);
		this.selOpenPrjPgge=new SelectOpenPrjPage(context);
		addPage(selOpenPrjPgge);
		this.selPrjFilePage=new SelectProjectFilePage(context);
		addPage(selPrjFilePage);
	}
	
	@Override
	public boolean performFinish() {
		return true;
	}
	
	@Override
	public boolean canFinish() {
		// The container calls this whenever it refreshes its buttons, so this check also writes
		// the selected helper into the context as a side effect.
		IWizardPage currentPage = this.getContainer().getCurrentPage();
		if(currentPage==selOpenPrjPgge){
			ProjectHelper projectHelper = selOpenPrjPgge.getSelectProjectHelper();
			if(projectHelper==null){
				return false;
			}
			context.setProjectHelper(projectHelper);
			return true;
		}	
		// Here a helper must already be in the context; ProjectOpenTypePage clears it on each
		// toggle.
		if(context.getProjectHelper()!=null){
			return true;
		}
		return false;
	}
	
	public ProjectHelper getContextProjecthelper(){
		return context.getProjectHelper();
	}

	public ContrastContext.ParseFileType getParseFileType(){
		return  context.getParseFileType();
	}
	
	public String getFileProTotal(){
		return context.getFileProTotal();
	}
	
	public ContrastContext getContext() {
		return context;
	}
	
	@Override
	public boolean needsProgressMonitor()
	{
		return true;
	}
	
	
}
