/*
 * Builds one side of the contrast view: a title, the selected project's path, name and formatted
 * total, and an area into which the tree of an open project view is moved. setProjectInfo first
 * asks a peer panel whether it holds the same project, then fills the fields. If a view showing
 * that exact project is open, it hides the view's bid content part, expands the tree and reparents
 * it here, after saving its parent, layout data and bid visibility. resumeProjectTreeStatus uses
 * that saved state to undo the move. The class also serves as the peer check for another panel
 * through contrastPrjIsOpen.
 */
package com.drametia.contrast.ui;

import com.drametia.atom.cost.business.project.Project;
import com.drametia.atom.shell.frame.CTabItem.projecttree.BidContentCompiste;
import com.drametia.atom.shell.frame.CTabItem.projecttree.ProjectTreeComposite;
import com.drametia.atom.shell.frame.views.ProjectDetailView;
import com.drametia.contrast.ui.intf.IContrastPrjVerify;
import com.drametia.contrast.ui.intf.SelectByDialogProject;
import com.drametia.contrast.uibuilder.ProjectUIStatusBuilder;
import com.drametia.mole.commonui.workbench.internal.ViewInternalUtil;
import com.drametia.mole.project.projectmanager.ProjectHelper;
import com.drametia.mole.uiutils.util.DialogAssistant;
import com.drametia.support.tools.StringUtil;
import com.drametia.ui.common.widget.HComposite;
import com.drametia.ui.common.widget.HLabel;
import com.drametia.ui.common.widget.HText;
import com.drametia.uiutil.layout.LayOutUtil;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IViewReference;

/**
 * 
 * 功能：对比工具选择工程后，当前结构 以及当前选择工程的结构
 */
public class ProjectStructureComposite extends HComposite implements IContrastPrjVerify {
	private Label  lblTitle ;
	/**
	 * Holds the chosen project so the path composite can read its path back; it is filled in
	 * setProjectInfo before the path is refreshed.
	 */
	private SelectByDialogProject selectByDialogFile = new SelectByDialogProject();// 本地文件选择的信息 
	private ProjectPathInfoComposite selectFileComposite;// 当前工程路径选择信息 
	private ProjectHelper projectHelper ;// 当前工程内容 
	private HText txtPrjName;// 工程名称显示控件
	protected ProjectTreeComposite projectTreeComposite;
	protected HText txtPrjTotal;// 工程金额显示控件
	/**
	 * oldTreeparent, oldLayoutData and oldVisible are captured when the tree is borrowed and are
	 * read back only in resumeProjectTreeStatus.
	 */
	private Composite oldTreeparent ;// 原来的父亲
	private Object oldLayoutData;// 以前的Layout Data 
	private Composite cmpPrjTree;
	private BidContentCompiste bidContentCompiste ;// 清单树的明细选项信息，是招投标的
	private boolean oldVisible ;// 修改前的隐藏的标志
	/**
	 * When null, setProjectInfo makes no duplicate check.
	 */
	private IContrastPrjVerify cPrjVerify ;// 工程之间的合法性校验 
	/**
	 * 说明：工程不重复校验器设置
	 * @param cPrjVerify
	 * @return void
	**/
	public void setcPrjVerify(IContrastPrjVerify cPrjVerify) {
		this.cPrjVerify = cPrjVerify;
	}
	
	public ProjectTreeComposite getProjectTreeComposite() {
		return projectTreeComposite;
	}
	/**
	 * Create the composite.
	 * 
	 * @param parent
	 * @param style
	 */
	public ProjectStructureComposite(Composite parent, int style) {
		super(parent, style);
		// Two columns: the title and separator share the first row, and every later part spans
		// both columns.
		GridLayout gridlayout = LayOutUtil.createFillGridLayout();
		gridlayout.marginWidth = 5;
		gridlayout.marginHeight = 5;
		gridlayout.numColumns = 2;
		this.setLayout(gridlayout);

		lblTitle = this.createLabel(this, "当前工程");
		final HLabel labelBar = new HLabel(this, SWT.SEPARATOR | SWT.HORIZONTAL);
		labelBar.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		selectFileComposite = new ProjectPathInfoComposite(this, selectByDialogFile, SWT.NONE);
		selectFileComposite.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true,
				false, 2, 1));

		final Composite compositeFileView = new HComposite(this, SWT.NONE);
		compositeFileView.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true,
				false, 2, 1));
		final GridLayout txtViewgridlayout = LayOutUtil.createFillGridLayout() ;
		txtViewgridlayout.numColumns = 2;
		txtViewgridlayout.horizontalSpacing = 0;
		compositeFileView.setLayout(txtViewgridlayout);

		final HLabel lblPrjName = new HLabel(compositeFileView, SWT.NONE);
		lblPrjName.setText("工程名称");
		txtPrjName = new HText(compositeFileView, SWT.BORDER | SWT.READ_ONLY);
		txtPrjName.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		final HLabel lblPrjTotal = new HLabel(compositeFileView, SWT.NONE);
		lblPrjTotal.setText("工程造价");
		txtPrjTotal = new HText(compositeFileView, SWT.BORDER | SWT.READ_ONLY | SWT.RIGHT);
		txtPrjTotal.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// 当前选择的工程的复合项目
		cmpPrjTree = new HComposite(this, SWT.NONE);
		final GridLayout cmpPrjTreeGridLayout = LayOutUtil.createFillGridLayout();
		cmpPrjTree.setLayout(cmpPrjTreeGridLayout);
		// Grabs spare space in both directions so the reparented tree fills the rest of the panel.
		final GridData gridCmp = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
		cmpPrjTree.setLayoutData(gridCmp);
		
	}
	/**
	 * 说明：恢复以前的树导航状态
	 * @return void
	**/
	public void resumeProjectTreeStatus() {
		// Skips the restore when no open view was found or the borrowed tree has since been
		// disposed.
		if (projectTreeComposite != null && !projectTreeComposite.isDisposed()) {
			// Bid content returns to the saved visibility: if it was visible, it was hidden and is
			// shown again; if it was hidden, it stays hidden.
			setBidContentVisible(oldVisible);
			ProjectUIStatusBuilder.resumeEditable(projectTreeComposite.getChildren());
			// Moving the tree back and laying out its old parent returns it to its view; left
			// here, it would be disposed with this panel.
			projectTreeComposite.setParent(oldTreeparent);
			projectTreeComposite.setLayoutData(oldLayoutData );
			oldTreeparent.layout() ;
		}
	}
	/**
	 * 说明：招标清单树的工程项节点，是否显示
	 * @return void
	**/
	private void setBidContentVisible(boolean visible) {
		// exclude makes the GridLayout give the part no space instead of leaving a blank gap; the
		// cast expects GridData as its layout data.
		final GridData gridData = (GridData) bidContentCompiste.getLayoutData();
		gridData.exclude = !visible;
		bidContentCompiste.setVisible(visible);
		projectTreeComposite.layout();
	}

	/**
	 * 说明：得到已经打开的工程对应的工程视图
	 * @param project
	 * @return ProjectDetailView
	**/
	private ProjectDetailView getProjectView(ProjectHelper project) {
		// Scans the project views of the active perspective, matches by identity of the underlying
		// Project object and returns the first match, or null.
		final IViewReference viewRefs[] = ViewInternalUtil
				.getActivePerspectiveViewRef();
		for (IViewReference ref : viewRefs) {
			if (!(ref.getPart(false) instanceof ProjectDetailView)) {
				continue;
			}
			final ProjectDetailView projectView = (ProjectDetailView) ref
					.getPart(false);
			if (projectView.getProject() == project.getProject()) {
				return projectView;
			}
		}
		return null;
	}

	/**
	 * 说明：设置当前选择的工程信息
	 * @param  prjTuple
	 * @return void
	**/
	public void setProjectInfo(ProjectHelper prjTuple) {
		// The peer check runs before anything is stored, so a duplicate leaves this panel
		// unchanged and only shows an information message.
		if(cPrjVerify != null && cPrjVerify.contrastPrjIsOpen(prjTuple)) {
			DialogAssistant.openInfomation("您选择了两个相同的工程，请选择不同的工程进行比对。");
			return ;
		}
		this.projectHelper = prjTuple ; 
		// The dialog project must be set before refreshTxtPath, which reads the path back from it.
		selectByDialogFile.setValueByDialog(prjTuple);
		selectFileComposite.refreshTxtPath();
		final Project project = prjTuple.getProject() ;
		txtPrjName.setText(project.getName());
		// The total is shown as a decimal formatted by StringUtil's default rule.
		txtPrjTotal.setText(StringUtil.formatDecimalByDef(project.getTotal()));
		final ProjectDetailView projectView = getProjectView(prjTuple);
		if (projectView != null) {
			this.projectTreeComposite = projectView
					.getProjectTreeComposite();
			bidContentCompiste = projectTreeComposite.getBidContentCompiste();
			// Visibility is recorded before hiding so that resumeProjectTreeStatus can restore it.
			oldVisible = bidContentCompiste.isVisible();
			if (oldVisible) {
				setBidContentVisible(false);
			}
			projectTreeComposite.getGridTreeViewer().expandAll();
			// Parent and layout data are saved before setParent, because afterwards the old parent
			// can no longer be reached from the tree.
			oldTreeparent = projectTreeComposite.getParent() ;
			oldLayoutData = projectTreeComposite.getLayoutData() ;
			// setParent moves the live control out of the project view until
			// resumeProjectTreeStatus moves it back.
			projectTreeComposite.setParent(cmpPrjTree);
			projectTreeComposite.setLayoutData(new GridData(GridData.FILL_BOTH));
			cmpPrjTree.layout() ;
		}
		
	} 
	 
	
	/**
	 *          设置标题
	 * @param   text
	 * @return  void    
	 */
	public void setTitle(String text) {
		lblTitle.setText(text) ;
	}
	
	/**
	 * 说明：得到当前选择打开的工程信息
	 * @return ProjectHelper
	**/
	public ProjectHelper getProjectHelper() {
		return projectHelper;
	}

	@Override
	public boolean contrastPrjIsOpen(ProjectHelper prjTuple) {
		// Comparison is by reference, so two distinct helpers for the same project count as
		// different; before setProjectInfo has run, projectHelper is null and any non-null
		// argument gives false.
		if(prjTuple == null) {
			return false ;
		}
		if(prjTuple == this.projectHelper) {
			return true ;
		} 
			return false ;
	}

}
