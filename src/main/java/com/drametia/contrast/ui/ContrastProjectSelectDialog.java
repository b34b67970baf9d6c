/*
 * Shows a modal, maximized dialog with two project structure panels side by side in a horizontal
 * sash: the left panel holds the current project and the right panel holds the project to compare.
 * Each panel is given the other as its duplicate checker before either one receives its project
 * from the tuple. The left panel can move the tree of an open project view into itself. close()
 * asks both panels to hand their trees back before the shell goes away.
 */
package com.drametia.contrast.ui;

import com.drametia.atom.shell.frame.CTabItem.projecttree.ProjectTreeComposite;
import com.drametia.contrast.ui.wizard.ContrastContext;
import com.drametia.contrast.uibuilder.ProjectUIStatusBuilder;
import com.drametia.mole.project.projectmanager.ProjectHelper;
import com.drametia.mole.uiutils.util.CommonDialog;
import com.drametia.support.tuple.Tuple;
import com.drametia.ui.common.widget.HSashForm;
import com.drametia.uiutil.layout.LayOutUtil;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * 
 * 功能：指标对比选择工程弹出对话框
 */
public class ContrastProjectSelectDialog extends CommonDialog {
	private ProjectStructureComposite leftPrjStruCmp;
	private RightProjectStructureComposite rightPrjStuCmp;
	/**
	 * Left holds the current project and right holds the one to compare; each goes to the panel on
	 * the same side.
	 */
	private Tuple<ProjectHelper, ProjectHelper> selectContractTuple;
	/**
	 * Passed unchanged to the right panel, together with fileProTotal; this dialog reads neither
	 * value itself.
	 */
	private ContrastContext.ParseFileType parseFileType;
	private String fileProTotal;

	public ContrastProjectSelectDialog(Shell parentShell, Tuple<ProjectHelper, ProjectHelper> selectContractTuple, 
			ContrastContext.ParseFileType parseFileType, String fileProTotal) {
		super(parentShell);
		// SWT.MAX adds a maximize control to the shell, which matches the maximizing done in
		// initializeBounds.
		this.setShellStyle(SWT.APPLICATION_MODAL | SWT.MAX);//模态并支持最大化
		this.selectContractTuple = selectContractTuple;
		this.parseFileType = parseFileType;
		this.fileProTotal = fileProTotal;
	}

	@Override
	protected void configureShell(final Shell shell) {
		shell.setText("调整比对工程结构");
		super.configureShell(shell);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		final Composite container = (Composite) super.createDialogArea(parent);
		container.setLayout(new FillLayout());
		final HSashForm sashForm = new HSashForm(container, SWT.HORIZONTAL);
		createLeftProjectPart(sashForm);
		createRightProjectPart(sashForm);
		// The panels are linked before any project is set because
		// ProjectStructureComposite.setProjectInfo consults this checker first; linking them
		// afterwards would skip the same-project test.
		leftPrjStruCmp.setcPrjVerify(rightPrjStuCmp);
		rightPrjStuCmp.setcPrjVerify(leftPrjStruCmp);
		//给左右两边的复合控件设置工程内容
		leftPrjStruCmp.setProjectInfo(selectContractTuple.left());
		rightPrjStuCmp.setProjectInfo(selectContractTuple.right());
		// The tree is null when the right panel has no tree attached, and the call is skipped in
		// that case; resumeProjectTreeStatus later passes tree children to resumeEditable.
		final ProjectTreeComposite p = rightPrjStuCmp.getProjectTreeComposite();
		if (p != null) {
			ProjectUIStatusBuilder.setContrastControlUnEditable(p.getChildren());
		}
		// SashForm weights must match the number of children, so this runs after both parts are
		// built; 50/50 splits the width evenly.
		sashForm.setWeights(new int[] { 50, 50 });
		return container;
	}

	/**
	 * @param cmpPrjPart
	 **/
	private void createRightProjectPart(final Composite cmpPrjPart) {
		// Wrapping the panel in a fill-grid composite lets GridData.FILL_BOTH fill the whole sash
		// pane; the title, parse type and file total are set before any project is assigned.
		final Composite cmpMidPrjStru = new Composite(cmpPrjPart, SWT.NONE);
		cmpMidPrjStru.setLayout(LayOutUtil.createFillGridLayout());
		rightPrjStuCmp = new RightProjectStructureComposite(cmpMidPrjStru, SWT.NONE);
		rightPrjStuCmp.setLayoutData(new GridData(GridData.FILL_BOTH));
		rightPrjStuCmp.setTitle("比对工程");
		rightPrjStuCmp.setParseFileType(parseFileType);
		rightPrjStuCmp.setFileProTotal(fileProTotal);
	}

	/**
	 * @param cmpPrjPart
	 **/
	private void createLeftProjectPart(final Composite cmpPrjPart) {
		// Same wrapping as the right side; the left panel keeps the title set by its constructor.
		final Composite cmpDesPrjStru = new Composite(cmpPrjPart, SWT.NONE);
		cmpDesPrjStru.setLayout(LayOutUtil.createFillGridLayout());
		leftPrjStruCmp = new ProjectStructureComposite(cmpDesPrjStru, SWT.NONE);
		leftPrjStruCmp.setLayoutData(new GridData(GridData.FILL_BOTH));
	}

	@Override
	protected void okPressed() {
		super.okPressed();
	}

	@Override
	protected void createButtonsForButtonBar(final Composite parent) {
		super.createButtonsForButtonBar(parent);
	}

	/**
	 * Trees are handed back before super.close() disposes the shell, so they are not disposed
	 * along with the dialog's widgets.
	 */
	@Override
	public boolean close() {
		// 恢复树导航的状态
		leftPrjStruCmp.resumeProjectTreeStatus();
		rightPrjStuCmp.resumeProjectTreeStatus();
		return super.close();
	}

	@Override
	protected void initializeBounds() {
		// Maximizes after the default bounds are computed, so the dialog opens filling the screen
		// whatever getInitialSize returns.
		super.initializeBounds();
		final Shell shell = this.getShell();
		shell.setMaximized(true);
	}

	@Override
	protected Point getInitialSize() {
		return super.getInitialSize();
	}
}
