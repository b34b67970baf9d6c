/*
 * Runs the project comparison command from the workbench window. It lets the user pick a second
 * project, opens detail views for both the active project and the picked one, asks for comparison
 * settings, and then opens the comparison dialog with the two views. When the picked project's
 * data model has id -2, which is the id the parsers in this package assign, its view is opened
 * under secondary id "-2" with the default layout. Cancelling the first dialog closes the project
 * registered under -2, and cancelling the settings dialog hides the view opened under "-2".
 */
package com.drametia.contrast.action;

import com.drametia.atom.cost.business.project.Project;
import com.drametia.atom.shell.authority.FunctionSwitcher;
import com.drametia.atom.shell.frame.ProjectViewRelayout;
import com.drametia.atom.shell.frame.views.ProjectDetailView;
import com.drametia.atom.shell.frame.views.ProjectDetailViewUtil;
import com.drametia.atom.shell.frame.views.ProjectViewUtils;
import com.drametia.atom.transfer.project.model.ProjectDataModel;
import com.drametia.contrast.model.ContrastParam;
import com.drametia.contrast.project.parse.ProjectFileParseFactory;
import com.drametia.contrast.ui.ContrastDialog;
import com.drametia.contrast.ui.ContrastProjectSelectDialog;
import com.drametia.contrast.ui.wizard.ContrastContext;
import com.drametia.contrast.ui.wizard.OpenContrastPrjDialog;
import com.drametia.mole.commonui.workbench.internal.ViewInternalUtil;
import com.drametia.mole.molemanager.util.FileMgrOperateSingle;
import com.drametia.mole.project.projectmanager.ProjectHelper;
import com.drametia.mole.project.projectmanager.ProjectHelperManager;
import com.drametia.mole.uiutils.util.DialogAssistant;
import com.drametia.basic.ui.util.ShellUtils;
import com.drametia.support.tuple.Tuple;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

/**
 * 比对操作Action
 */
public class ContrastAction implements IWorkbenchWindowActionDelegate {
	/**
	 * 对比功能ID
	 */
	public static final String ID = "com.drametia.mole.atomshell.extend.contrastAction";

	public void run(IAction action) {
		try {
			FunctionSwitcher functionSwitcher = new FunctionSwitcher();
			if (functionSwitcher.isFreeUser()) {// 当前用户为免费用户的话不允许进行对比操作
				return;
			}

			// 打开一个工程选择页面，供用户选择要跟哪个工程进行比对
			OpenContrastPrjDialog contrastPrjDialog = new OpenContrastPrjDialog(
					ShellUtils.getActiveShell());

			// 获取当前激活的工程Helper
			ProjectHelperManager projectHelperManager = ProjectHelperManager
					.getInstance();
			ProjectHelper activeProjectHelper = projectHelperManager
					.getActiveProjectHelper();
			// The active project is captured before the dialog opens, so its controlling or
			// bidding state can later be copied to the picked project.
			Project activePrj = activeProjectHelper.getProject();

			// This view reference is kept so that exactly this view instance can be shown again
			// after the compared project's view has been opened.
			ProjectDetailView activeProjectView = ProjectViewUtils
					.getActiveProjectDetailView();
			activeProjectView.createAllContainerComposite();

			int result = contrastPrjDialog.open();
			if (result == IDialogConstants.OK_ID) {// 显示对比参数设置对话框，让用户设置比对参数
				// left is always the active project's helper and right is the helper chosen in the
				// dialog; the view lookups below depend on that order.
				Tuple<ProjectHelper, ProjectHelper> prjHelpers = new Tuple<ProjectHelper, ProjectHelper>(
						activeProjectHelper, contrastPrjDialog
								.getSelectProjectHelper());

				ProjectHelper contrastPrjHelper = prjHelpers.right();
				Project contrastProject = contrastPrjHelper.getProject();
				// Only XML sources copy a state. Because of the else-if, a project that is both
				// controlling and bidding passes on only the controlling flag.
				if (contrastPrjDialog.getParseFileType() == ContrastContext.ParseFileType.XML) {// 文件是从xml中解析出来的，则要看当前主工程是否正在对码,是否正在投标
					if (activePrj.isInControlling()) {
						contrastProject.setInControlling(true);// 设置比对工程为对码状态
					} else if (activePrj.isInBiding()) {
						contrastProject.setInBiding(true);
					}
				}

				ProjectDataModel puMainViewPrj = contrastPrjHelper
						.getCurPrjDataModel();
				// ProjectFileParseFactory.EXTERNAL_PDM_ID is the id the parsers give a project they
				// build. An MQD file that is already open keeps its own id and takes
				// the else branch.
				if (puMainViewPrj.getId() == ProjectFileParseFactory.EXTERNAL_PDM_ID) {// 显示该工程对应的外部导入工程界面
					projectHelperManager.setActiveProjectBrfID(ProjectFileParseFactory.EXTERNAL_PDM_ID);
					FileMgrOperateSingle fileMgrOPr = new FileMgrOperateSingle(
							false);
					fileMgrOPr.setSecondViewID(String.valueOf(puMainViewPrj
							.getId()));
					fileMgrOPr.showProjectDetailView(puMainViewPrj);

					ProjectDetailView projectDetailView = ProjectDetailViewUtil
							.getProjectDetailView();
					projectDetailView.createAllContainerComposite();
					projectDetailView.getProjectTreeComposite().hideBidPart();

					ProjectViewRelayout.ProjectViewLayout layout = ProjectViewRelayout.ProjectViewLayout.DefaultLayout;
					layout.layoutPorjectView();
				} else {
					// 显示该物理ID的工程界面
					ViewInternalUtil.showView(
							"com.drametia.atom.shell.frame.views.ProjectDetailView", String
									.valueOf(puMainViewPrj.getId()));
					ProjectDetailViewUtil.getProjectDetailView()
							.createAllContainerComposite();
				}

				// 重新显示当前工程界面
				ViewInternalUtil.showView(activeProjectView.getViewSite()
						.getId(), activeProjectView.getViewSite()
						.getSecondaryId());
				ContrastContext.ParseFileType parseFileType = contrastPrjDialog
						.getParseFileType();
				String fileProTotal = contrastPrjDialog.getFileProTotal();
				ContrastProjectSelectDialog contrastSetting = new ContrastProjectSelectDialog(
						ShellUtils.getActiveShell(), prjHelpers,
						parseFileType, fileProTotal);
				// 0 is the JFace OK return code.
				if (contrastSetting.open() == 0) {
					ProjectDetailView leftProjectView = getProjectView(prjHelpers
							.left());
					ProjectDetailView rightProjectView = getProjectView(prjHelpers
							.right());

					// Views are compared by reference, so when both lookups find no view, both are
					// null and this message also appears.
					if (leftProjectView == rightProjectView) {
						DialogAssistant.openInfomation("选择的两个比对工程是同一个工程，请重新选择");
						return;
					}
					ContrastParam contrastParam = new ContrastParam();
					// 设置文件类型
					contrastParam.setParseFileType(parseFileType);
					ContrastDialog noTestPlaneDailog = new ContrastDialog(
							ShellUtils.getActiveShell(), leftProjectView,
							rightProjectView, contrastParam);
					noTestPlaneDailog.open();
				} else {
					// Only the view opened under secondary id "-2" is hidden; a view opened under
					// a real project id stays open.
					ViewInternalUtil.hideView(
							"com.drametia.atom.shell.frame.views.ProjectDetailView", String
									.valueOf(ProjectFileParseFactory.EXTERNAL_PDM_ID));
				}
			} else {// 关闭外部导入的比对工程
				// Closes whatever project is registered under -2, which is where the parsers put a
				// project built from a file chosen in the dialog.
				ProjectHelperManager.getInstance().closeProject(ProjectFileParseFactory.EXTERNAL_PDM_ID);
			}
		} catch (ContrastActionException e) {

		}
	}

	/**
	 * Scans the active perspective's view references and returns the first view whose project is
	 * the same object as the helper's project, or null if none matches. getPart(false) asks for
	 * each part without restoring views that have not been created; such views and views of other
	 * kinds are passed over.
	 */
	private ProjectDetailView getProjectView(ProjectHelper puHelper) {
		IViewReference[] viewRefs = ViewInternalUtil.getActivePerspectiveViewRef();
		for (IViewReference iViewReference : viewRefs) {
			if (!(iViewReference.getPart(false) instanceof ProjectDetailView)) {
				continue;
			}
			ProjectDetailView ProjectDetailView = (ProjectDetailView) iViewReference
					.getPart(false);
			if (ProjectDetailView.getProject() == puHelper.getProject()) {
				return ProjectDetailView;
			}
		}
		return null;
	}

	public void selectionChanged(IAction action, ISelection selection) {
		// no need
	}

	public void dispose() {
		// no need
	}

	public void init(IWorkbenchWindow window) {
		// no need
	}
}
