/*
 * Builds a maximized modal dialog that puts two project detail views side by side and marks where
 * the left project differs from the right one, both in the project tree and in the spreadsheet
 * grids of the selected tabs. The constructor records each view's widgets and original parents.
 * createDialogArea runs prepareConstrastProject and then moves the left view body and the right
 * tab folder into a split pane. Mouse and expand/collapse listeners then recompute the contrast
 * into shared fields: the provider lists, prjTreeContrastResult and contrastResult. close() undoes
 * every listener, label provider, reparenting, enablement change and added tree item before the
 * dialog closes. prepareConstrastProject must run before the button bar is built, because
 * showContrastDetail reads the viewer and result map it sets up.
 */
package com.drametia.contrast.ui;

import com.drametia.atom.core.costlib.baseitem.BaseItem;
import com.drametia.atom.core.costlib.costitem.CostItem;
import com.drametia.atom.cost.business.project.Project;
import com.drametia.atom.cost.extend.builder.DocumentDirector;
import com.drametia.atom.shell.frame.CTabItem.projecttree.BidContentCompiste;
import com.drametia.atom.shell.frame.CTabItem.projecttree.ProjectTreeComposite;
import com.drametia.atom.shell.frame.views.ProjectDetailView;
import com.drametia.contrast.model.ContrastParam;
import com.drametia.contrast.model.CostItemContrast;
import com.drametia.contrast.project.parse.ProjectFileParseFactory;
import com.drametia.contrast.ui.action.left.LeftProjectActionGrp;
import com.drametia.contrast.ui.action.right.RightProjectActionGrp;
import com.drametia.contrast.ui.intf.IContrastProvider;
import com.drametia.contrast.uibuilder.ConctrolCascadeBuilder;
import com.drametia.contrast.uibuilder.ProjectUIStatusBuilder;
import com.drametia.mole.commonui.workbench.internal.ViewInternalUtil;
import com.drametia.mole.project.projectmanager.ProjectHelperManager;
import com.drametia.mole.resourcemanager.ResourceManager;
import com.drametia.mole.resourcemanager.define.ShareIcons;
import com.drametia.mole.uiutils.util.CommonDialog;
import com.drametia.support.tools.CollectionUtil;
import com.drametia.ui.common.widget.HComposite;
import com.drametia.ui.common.widget.HLabel;
import com.drametia.ui.common.widget.HSashForm;
import com.drametia.ui.common.widget.HSimpleSashForm;
import com.drametia.ui.common.widget.util.WidgetFactory;
import com.drametia.uiutil.layout.LayOutUtil;
import com.drametia.uiutils.grid.IGridTreeViewerProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.nebula.jface.gridviewer.GridTreeViewer;
import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;

/**
 * 工程对比界面
 *
 */
public class ContrastDialog extends CommonDialog implements IContrastProvider {
	/**
	 * Left-hand view, the project being checked; prepareConstrastProject keeps its tree visible
	 * and wraps its tree label provider.
	 */
	private ProjectDetailView lProjectView;
	/**
	 * Right-hand view that is compared against; its tree is hidden, its view is disabled and its
	 * tab folder alone is shown in the dialog.
	 */
	private ProjectDetailView rProjectView;

	/**
	 * Captured in the constructor so close() can work on the same widgets after they have been
	 * reparented.
	 */
	private Composite lPrjViewBody;
	private Composite rPrjViewBody;
	/**
	 * Original parents of the two bodies; close() reattaches the left body to its parent and
	 * re-lays out the right one.
	 */
	private Composite lPrjViewBodyOldParent;
	private Composite rPrjViewBodyOldParent;

	/**
	 * Tree viewers of both projects, taken in prepareConstrastProject; the right one is refreshed
	 * whenever items are added to or removed from the right project.
	 */
	private GridTreeViewer lPrjTreeViewer;
	private GridTreeViewer rPrjTreeViewer;
	/**
	 * Label provider the left tree had before the contrast provider replaced it; it is set only
	 * once, so close() restores the real original.
	 */
	private IBaseLabelProvider leftTreeLabelProvider;

	/**
	 * Shared MouseUp listener on both tab folders and the left tree grid that reruns the grid
	 * contrast.
	 */
	private Listener contrastItemListener;
	private Listener contrastDetailListener;
	/**
	 * Contrast result for each tree item, rebuilt by every doContrastProjectTree call and read by
	 * showContrastDetail; null until the first tree contrast.
	 */
	private Map<BaseItem, CostItemContrast> prjTreeContrastResult;

	/**
	 * Grid providers of the currently selected left and right tabs, paired by index; null before
	 * the first grid contrast and emptied by resumeGridProviderLabelProvider.
	 */
	private List<IGridTreeViewerProvider> leftProviders;
	private List<IGridTreeViewerProvider> rightProviders;
	/**
	 * Result list from ContrastAssistant.compareGridItem, handed to the label providers of both
	 * sides and exposed through getContrastResults.
	 */
	private List<Map<BaseItem, CostItemContrast>> contrastResult;

	/**
	 * One shared instance, so addGridContrastListiner can find it by identity and
	 * removeGridContrastListiner can detach exactly it.
	 */
	private Listener contrastListener = new Listener() {
		@Override
		public void handleEvent(Event event) {
			contrastGridProvider();
		}
	};

	/**
	 * Grid events that retrigger the grid contrast, because expanding or collapsing changes which
	 * rows are shown.
	 */
	private int[] gridcontrastEvent = new int[] { SWT.Expand, SWT.Collapse };

	// 比对过程中，对右侧树可能进行新增操作，存储这些新增项，以在关闭时撤销
	private List<BaseItem> rFixAddItems;

	/**
	 * Status label in the button bar; showContrastDetail writes to it, so it must exist before any
	 * tree MouseUp reaches that method.
	 */
	private HLabel lblContrastMsg;

	private ContrastParam contrastParam;

	private BidContentCompiste bidContentCompiste;

	/**
	 * Visibility of the bid content panel before the dialog hid it; close() restores it.
	 */
	private boolean oldVisible;

	/**
	 * MouseUp listener that copies the left grids' expanded rows to the right grids.
	 */
	private Listener gridStateListener;

	/**
	 * Locks listing names on the right project and records both view bodies with their current
	 * parents before any widget is moved.
	 */
	public ContrastDialog(Shell parentShell, ProjectDetailView lProjectView, ProjectDetailView rProjectView,
			ContrastParam contrastParam) {
		super(parentShell);
		this.lProjectView = lProjectView;
		this.rProjectView = rProjectView;
		this.contrastParam = contrastParam;
		this.rProjectView.getProject().setListingNameLock(true);
		lPrjViewBody = lProjectView.getViewBody();
		rPrjViewBody = rProjectView.getViewBody();
		lPrjViewBodyOldParent = lPrjViewBody.getParent();
		rPrjViewBodyOldParent = rPrjViewBody.getParent();
		// Application-modal with a maximize button; initializeBounds maximizes the shell as well.
		setShellStyle(SWT.APPLICATION_MODAL | SWT.MAX);
	}

	@Override
	protected void configureShell(Shell newShell) {
		newShell.setText("比对工程");
		super.configureShell(newShell);
	}

	/**
	 * Creates the widgets in order: preparation first, then a horizontal sash holding a toolbar
	 * panel for each side, into which the existing project widgets are moved.
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);
		composite.setLayout(LayOutUtil.createFillGridLayout());

		// 准备工作
		prepareConstrastProject();
		// 分割组件的左右2个面板
		HSashForm panelForm = new HSashForm(composite, SWT.HORIZONTAL);
		// 左侧面板
		Composite leftPanel = new HComposite(panelForm, SWT.NONE);
		leftPanel.setLayout(LayOutUtil.createFillGridLayout());
		createLeftToolBar(leftPanel);

		// 右侧面板
		Composite rightPanel = new HComposite(panelForm, SWT.NONE);
		rightPanel.setLayout(LayOutUtil.createFillGridLayout());
		createRightToolBar(rightPanel);

		// 设置左右面板的父节点
		this.lPrjViewBody.setParent(leftPanel);
		this.lPrjViewBody.setLayoutData(new GridData(GridData.FILL_BOTH));
		this.rProjectView.getTabFolder().setParent(rightPanel);
		this.rProjectView.getTabFolder().setLayoutData(new GridData(GridData.FILL_BOTH));

		// Splits the width 57 to 43 between the left panel and the right panel.
		panelForm.setWeights(new int[] { 57, 43 });
		panelForm.setLayoutData(new GridData(GridData.FILL_BOTH));
		return composite;
	}

	/**
	 * Right toolbar actions also receive contrastParam; the left ones get only this dialog as
	 * their IContrastProvider.
	 */
	private void createRightToolBar(Composite parent) {
		ToolBar toolBar = WidgetFactory.createToolBar(parent);
		ToolBarManager toolBarManager = new ToolBarManager(toolBar);
		RightProjectActionGrp actionGrp = new RightProjectActionGrp(this, contrastParam);
		actionGrp.fillActionToolBars(toolBarManager);
	}

	private void createLeftToolBar(Composite parent) {
		ToolBar toolBar = WidgetFactory.createToolBar(parent);
		ToolBarManager toolBarManager = new ToolBarManager(toolBar);
		LeftProjectActionGrp actionGrp = new LeftProjectActionGrp(this);
		actionGrp.fillActionToolBars(toolBarManager);
	}

	/**
	 * Reruns both contrasts: first the tree contrast, which may add items to the right project,
	 * and then the grids of the left folder's selected tab.
	 */
	@Override
	public void contrast() {
		doContrastProjectTree(lPrjTreeViewer, rPrjTreeViewer);
		doContrastGridItem(lProjectView.getTabFolder());
	}

	/**
	 * 打开比对窗口前，准备工作
	 */
	private void prepareConstrastProject() {
		lPrjTreeViewer = lProjectView.getProjectTreeComposite().getGridTreeViewer();
		bidContentCompiste = lProjectView.getProjectTreeComposite().getBidContentCompiste();
		// The panel is hidden only if it was visible, and oldVisible records the state so close()
		// can put it back.
		oldVisible = bidContentCompiste.isVisible();
		if (oldVisible) {
			setBidContentVisible(false);
		}
		rPrjTreeViewer = rProjectView.getProjectTreeComposite().getGridTreeViewer();

		Grid grid = lPrjTreeViewer.getGrid();
		contrastDetailListener = buildContrastDetailListener();
		// Added before contrastItemListener and gridStateListener, so on a tree click the status
		// message is updated before the grids are recompared and their expansion synced.
		grid.addListener(SWT.MouseUp, contrastDetailListener);

		// 设置比对树节点选择
		setIniProjectTreeSelection(lProjectView.getProjectTreeComposite(), lProjectView.getProject());
		setIniProjectTreeSelection(rProjectView.getProjectTreeComposite(), rProjectView.getProject());
		// 设置比对项目tab选中状态
		setIniProjctCTabFolderSelection(lProjectView.getTabFolder());
		setIniProjctCTabFolderSelection(rProjectView.getTabFolder());
		// 清除选择树Map,主要是为了便于联动
		lProjectView.clearSelectionMap();
		// 目标工程隐藏树，只显示tab
		rProjectView.hideProjectTree();
		lProjectView.resumeProjectTree();

		// 设置目标工程可用性为false
		ProjectUIStatusBuilder.setProjectViewEnable(rProjectView, false);
		// 设置比对工程电子表格状态
		ProjectUIStatusBuilder.setGridDialogEditorDisable(lProjectView.getTabFolder().getChildren());
		// 设置树之间滚动条联动
		ConctrolCascadeBuilder.dealViewer(lPrjTreeViewer, rPrjTreeViewer);
		// 设置联动
		ConctrolCascadeBuilder.doControlCascade(new Control[] { lProjectView.getTabFolder() },
				new Control[] { rProjectView.getTabFolder() });

		// 预置树比对样式
		doContrastProjectTree(lPrjTreeViewer, rPrjTreeViewer);
		// 建立态势感知侦听器
		contrastItemListener = buildContrastItemListener();
		// 增加listener
		lProjectView.getTabFolder().addListener(SWT.MouseUp, contrastItemListener);
		// The same listener instance is registered on three widgets, so every registration must be
		// removed again in close().
		rProjectView.getTabFolder().addListener(SWT.MouseUp, contrastItemListener);
		grid.addListener(SWT.MouseUp, contrastItemListener);

		// Registered after contrastItemListener, so by the time it runs the provider lists have
		// already been rebuilt for the current tabs.
		gridStateListener = buildGridStateListener();
		grid.addListener(SWT.MouseUp, gridStateListener);
		lProjectView.getTabFolder().addListener(SWT.MouseUp, gridStateListener);
		rProjectView.getTabFolder().addListener(SWT.MouseUp, gridStateListener);
	}

	/**
	 * Copies each left grid's expanded rows to the right grid at the same index, then recompares
	 * that pair. Although named with an l prefix, lProvider and lViewer come from rightProviders,
	 * and rProvider and rViewer come from leftProviders.
	 */
	private Listener buildGridStateListener() {
		return new Listener() {
			@Override
			public void handleEvent(Event event) {
				// Does nothing until a grid contrast has filled both provider lists.
				if (CollectionUtil.isEmpty(leftProviders) || CollectionUtil.isEmpty(rightProviders)) {
					return;
				}
				// Pairs stop at the shorter list; with 3 left and 2 right providers, only indexes
				// 0 and 1 are visited.
				int rTotal = rightProviders.size();
				for (int index = 0; index < leftProviders.size(); index++) {
					if (rTotal <= index) {
						return;
					}

					IGridTreeViewerProvider lProvider = rightProviders.get(index);
					IGridTreeViewerProvider rProvider = leftProviders.get(index);

					// 左侧供应器为空时跳过此项
					if (rProvider == null) {
						// A null left provider skips only this pair; a null viewer on either side
						// ends the whole handler.
						continue;
					}

					GridTreeViewer lViewer = lProvider.getGridTreeViewer();
					GridTreeViewer rViewer = rProvider.getGridTreeViewer();

					if (lViewer == null || rViewer == null) {
						return;
					}

					// Starts from level-0 rows; expandItem receives level + 1 so it can filter the
					// children one tier deeper.
					int level = 0;
					List<Object> expandElements = new ArrayList<Object>();
					// olGridItems belongs to the left grid and olRgridITems to the right grid.
					GridItem[] olGridItems = rViewer.getGrid().getItems();
					GridItem[] olRgridITems = lViewer.getGrid().getItems();
					// 递归需要展开的树节点
					expandItem(getItemsByLevel(level, olGridItems), getItemsByLevel(level, olRgridITems),
							expandElements, level + 1);

					// A pair with nothing to expand is passed over; the later pairs are still
					// synced and compared.
					if (CollectionUtil.isEmpty(expandElements)) {
						continue;
					}

					// Each element is expanded by one level only, because deeper rows are
					// collected as separate elements by the recursion.
					for (Object element : expandElements) {
						lViewer.expandToLevel(element, 1);
					}

					// 执行电子表态势比对
					contrastGridProvider();
				}
			}

			// Walks both row lists by position and collects the data of each right row that is
			// collapsed while its left row at the same position and level is expanded; it then
			// recurses into the children of both rows.
			private void expandItem(List<GridItem> lItems, List<GridItem> rItems,
					List<Object> expandElements, int level) {
				int rlength = lItems.size();
				int num = rItems.size();
				// Rows are matched by index only, so extra rows on the longer side are ignored.
				for (int i = 0; i < rlength; i++) {
					if (num <= i) {
						break;
					}
					GridItem lGrdItem = lItems.get(i);
					GridItem rGridItem = rItems.get(i);

					if (lGrdItem.getLevel() == rGridItem.getLevel() && lGrdItem.isExpanded()
							&& (!rGridItem.isExpanded())) {
						Object o = rGridItem.getData();
						if (o != null) {
							expandElements.add(o);
						}
					}

					// Children are filtered to the next level before recursing; for example, a
					// child list whose levels are [1,2,2,1] keeps its two level-1 rows when level
					// is 1.
					GridItem[] lItemArr = lGrdItem.getItems();
					GridItem[] rItemArr = rGridItem.getItems();
					expandItem(getItemsByLevel(level, lItemArr), getItemsByLevel(level, rItemArr), expandElements,
							level + 1);
				}
			}

			// Returns a new list holding the rows whose getLevel() equals level; a null or empty
			// array gives an empty list.
			private List<GridItem> getItemsByLevel(int level, GridItem[] itemArr) {
				List<GridItem> gridList = new ArrayList<GridItem>();
				if (CollectionUtil.isEmpty(itemArr)) {
					return gridList;
				}
				for (GridItem gridItem : itemArr) {
					if (gridItem.getLevel() == level) {
						gridList.add(gridItem);
					}
				}
				return gridList;
			}

		};
	}

	/**
	 * Setting the GridData exclude flag as well as hiding the panel means a hidden panel takes no
	 * layout space; the layout data is assumed to be a GridData.
	 */
	private void setBidContentVisible(boolean visble) {
		((GridData) bidContentCompiste.getLayoutData()).exclude = !visble;
		// 控制树之上的招标标段说明的显示
		bidContentCompiste.setVisible(visble);
		// Re-lays out the tree composite so the space the panel uses is released or taken back at
		// once.
		lProjectView.getProjectTreeComposite().layout();
	}

	/**
	 * 构建侦听器 目的：选中树值时，展示对应的比对信息
	 * 
	 * @return
	 */
	private Listener buildContrastDetailListener() {
		// The widget is assumed to be a Grid, which holds because this listener is registered only
		// on the left tree grid.
		return new Listener() {
			@Override
			public void handleEvent(Event event) {
				Grid tree = (Grid) event.widget;
				showContrastDetail(tree);
			}
		};
	}

	/**
	 * Restores the views in roughly the reverse order of setup. Cancel is the dialog's only
	 * button, and it ends up here, so this runs whenever the dialog is dismissed.
	 */
	@Override
	public boolean close() {
		setBidContentVisible(oldVisible);
		// Read before cleanup so the project can still be checked as an external one after the
		// view has been re-enabled.
		Project project = rProjectView.getProject();
		lProjectView.getTabFolder().removeListener(SWT.MouseUp, contrastItemListener);
		rProjectView.getTabFolder().removeListener(SWT.MouseUp, contrastItemListener);
		Grid grid = lPrjTreeViewer.getGrid();
		grid.removeListener(SWT.MouseUp, contrastItemListener);
		grid.removeListener(SWT.MouseUp, contrastDetailListener);
		grid.removeListener(SWT.MouseUp, gridStateListener);
		lProjectView.getTabFolder().removeListener(SWT.MouseUp, gridStateListener);
		rProjectView.getTabFolder().removeListener(SWT.MouseUp, gridStateListener);
		// 恢复分部分项的LabelProvider
		lPrjTreeViewer.setLabelProvider(leftTreeLabelProvider);
		// Refreshes so the tree redraws without the contrast colouring.
		lPrjTreeViewer.refresh();
		// 清理电子表格的供应器上的事件
		removeGridContrastListener();
		// Must follow removeGridContrastListener: this call clears both provider lists, after
		// which the removal would return at its emptiness check.
		resumeGridProviderLabelProvider();

		// 恢复左右父节点
		lPrjViewBody.setParent(lPrjViewBodyOldParent);
		lPrjViewBodyOldParent.layout();

		// The right tab folder is put back into the split pane that holds the project tree, with a
		// 1 to 5 ratio between tree and tabs.
		HSimpleSashForm sashForm = (HSimpleSashForm) rProjectView.getProjectTreeComposite().getParent();
		rProjectView.getTabFolder().setParent(sashForm);
		sashForm.setWeights(new int[] { 1, 5 });
		rPrjViewBodyOldParent.layout();

		// 取消联动
		ConctrolCascadeBuilder.removeViewerCascade(lPrjTreeViewer, rPrjTreeViewer);
		// Removes the cascade from the children of both view bodies, while doControlCascade was
		// set up on the two tab folders.
		ConctrolCascadeBuilder.removeControlCascade(lPrjViewBody.getChildren(), rPrjViewBody.getChildren());

		// 恢复项目树显示
		rProjectView.resumeProjectTree();
		lProjectView.resumeProjectTree();
		// 取消目标工程可用性为false控制
		ProjectUIStatusBuilder.setProjectViewEnable(rProjectView, true);
		project.setListingNameLock(false);
		// 恢复电子表格状态
		ProjectUIStatusBuilder.resumeEditable(lProjectView.getTabFolder().getChildren());

		// 移除右侧树作为比对对象时新增的项
		removeRAddItems();

		// Runs after every restore step so the view is hidden only once its widgets are back in
		// place.
		closeExternalOpenPrj(project);

		return super.close();
	}

	/**
	 * Deletes, from its owner, each item that the tree contrast added to the right project, so the
	 * right project ends up with only its own items again.
	 */
	private void removeRAddItems() {
		if (CollectionUtil.isEmpty(rFixAddItems)) {
			return;
		}

		for (BaseItem item : rFixAddItems) {
			// Every added item's owner is expected to be a BaseItem.
			BaseItem parent = (BaseItem) item.getOwner();
			parent.delete(item);
		}

		// Refreshes only when something was deleted, because the method returns early on an empty
		// list.
		rPrjTreeViewer.refresh();
	}

	/**
	 * 关闭外部打开工程
	 * 
	 * @param p
	 */
	private void closeExternalOpenPrj(Project p) {
		// 当去比对的项目为外部打开工程时，关闭此项目
		if (ProjectHelperManager.getInstance().getProjectHelper(p).getCurPrjDataModel().getId() == ProjectFileParseFactory.EXTERNAL_PDM_ID) {
			// The secondary id string passed to hideView matches the id checked in the condition.
			ViewInternalUtil.hideView("com.drametia.atom.shell.frame.views.ProjectDetailView", String.valueOf(ProjectFileParseFactory.EXTERNAL_PDM_ID));
		}
	}

	/**
	 * 构建侦听器 目的：点击对应项目树对应节点，进行比对
	 * 
	 * @return
	 */
	private Listener buildContrastItemListener() {
		// Recompares the selected tab pair, which is picked up again on every click because the
		// user may have switched tabs or tree nodes.
		return new Listener() {
			@Override
			public void handleEvent(Event event) {
				CTabFolder lTabFolder = lProjectView.getTabFolder();
				doContrastGridItem(lTabFolder);

			}
		};
	}

	/**
	 * Gives each grid its own label provider back and then empties the list, so the getters return
	 * empty lists until the next grid contrast.
	 */
	private void resumeGridProviderLabelProvider() {
		if (!CollectionUtil.isEmpty(leftProviders)) {
			ContrastAssistant.resumeGridProviderLabelProvider(leftProviders);
			leftProviders.clear();
		}
		if (!CollectionUtil.isEmpty(rightProviders)) {
			ContrastAssistant.resumeGridProviderLabelProvider(rightProviders);
			rightProviders.clear();
		}
	}

	/**
	 * Compares the providers pairwise and gives both sides the same result list, so left and right
	 * colour their rows from one comparison.
	 */
	private void contrastGridProvider() {
		contrastResult = ContrastAssistant.compareGridItem(leftProviders, rightProviders, contrastParam);
		ContrastAssistant.setContrastLabelProvider(leftProviders, contrastResult);
		ContrastAssistant.setContrastLabelProvider(rightProviders, contrastResult);
	}

	/**
	 * Does nothing unless both lists are non-empty, which matches the condition
	 * addGridContrastListener used when it attached the listener.
	 */
	private void removeGridContrastListener() {
		if (CollectionUtil.isEmpty(leftProviders) || CollectionUtil.isEmpty(rightProviders)) {
			return;
		}
		removeGridContrastListiner(leftProviders, gridcontrastEvent);
		removeGridContrastListiner(rightProviders, gridcontrastEvent);
	}

	private void addGridContrastListener() {
		if (CollectionUtil.isEmpty(leftProviders) || CollectionUtil.isEmpty(rightProviders)) {
			return;
		}
		addGridContrastListiner(leftProviders, gridcontrastEvent);
		addGridContrastListiner(rightProviders, gridcontrastEvent);
	}

	/**
	 * 给电子表格添加对比侦听器
	 * 
	 * @param providers
	 * @param events
	 */
	private void addGridContrastListiner(List<IGridTreeViewerProvider> providers, int... events) {
		// A missing or empty event list leaves the grids untouched.
		if (events == null || events.length == 0) {
			return;
		}
		for (IGridTreeViewerProvider provider : providers) {
			Grid grid = provider.getGridTreeViewer().getGrid();
			for (int event : events) {
				Listener[] listeners = grid.getListeners(event);
				// A grid with no listeners at all for the event is skipped, so contrastListener is
				// only added alongside existing Expand or Collapse listeners.
				if (CollectionUtil.isEmpty(listeners)) {
					continue;
				}

				// Checks identity so repeated contrasts do not register contrastListener twice and
				// run the comparison twice per event.
				boolean isExist = false;
				for (Listener l : listeners) {
					if (l == contrastListener) {
						isExist = true;
						break;
					}
				}

				if (!isExist) {
					grid.addListener(event, contrastListener);
				}
			}
		}
	}

	private void removeGridContrastListiner(List<IGridTreeViewerProvider> providers, int... events) {
		if (events == null || events.length == 0) {
			return;
		}
		for (IGridTreeViewerProvider provider : providers) {
			Grid grid = provider.getGridTreeViewer().getGrid();
			for (int event : events) {
				// Removing a listener that was never added has no effect in SWT, so this needs no
				// existence check.
				grid.removeListener(event, contrastListener);
			}
		}
	}

	/**
	 * 对比分布分项树
	 * 
	 * @param lViewer
	 * @param rViewer
	 */
	private void doContrastProjectTree(GridTreeViewer lViewer, GridTreeViewer rViewer) {
		// Only the first top-level row of each grid, the project root, is passed on, so both grids
		// must hold at least one row.
		Grid lGrid = lViewer.getGrid();
		Grid rGrid = rViewer.getGrid();
		// A new map is made on each call, so results from an earlier contrast never mix with the
		// current one.
		prjTreeContrastResult = new HashMap<BaseItem, CostItemContrast>();
		List<BaseItem> rNeedFix = ContrastAssistant.comparePrjTreeWithFix(new DocumentDirector(),
				rProjectView.getProject(), new GridItem[] { lGrid.getItems()[0] },
				new GridItem[] { rGrid.getItems()[0] }, prjTreeContrastResult, rFixAddItems, contrastParam);
		// On the first call rFixAddItems is still null and takes the returned list; later calls
		// append to it, so close() can remove everything that was added across all calls.
		if (rFixAddItems == null) {
			rFixAddItems = rNeedFix;
		} else {
			if (!CollectionUtil.isEmpty(rNeedFix)) {
				rFixAddItems.addAll(rNeedFix);
			}
		}

		// Refreshes and expands the right tree only when items were added, so the new rows show up
		// and the rows stay lined up with the left tree.
		if (!CollectionUtil.isEmpty(rNeedFix)) {
			rPrjTreeViewer.refresh();
			rPrjTreeViewer.expandAll();
		}

		IBaseLabelProvider labelProvider = lViewer.getLabelProvider();
		ContrastPrjTreeLabelProvider contrastLabelProvider = null;
		// When the contrast provider is already installed, only its result map is replaced;
		// otherwise the original provider is saved before it is wrapped, so a second call never
		// saves the contrast provider as the original.
		if (labelProvider instanceof ContrastPrjTreeLabelProvider) {
			contrastLabelProvider = (ContrastPrjTreeLabelProvider) labelProvider;
			contrastLabelProvider.setResult(prjTreeContrastResult);
		} else {
			leftTreeLabelProvider = labelProvider;
			contrastLabelProvider = new ContrastPrjTreeLabelProvider(prjTreeContrastResult);
		}
		lViewer.setLabelProvider(contrastLabelProvider);
		lViewer.refresh();
	}

	/**
	 * 进行电子表格比对
	 * 
	 * @param lTabFolder
	 */
	private void doContrastGridItem(CTabFolder lTabFolder) {
		// Undoes the previous tab's grid contrast before looking at the current selection.
		removeGridContrastListener();
		resumeGridProviderLabelProvider();

		// Uses whichever tab is currently selected in each folder; the folders are cascaded, so
		// the selections normally correspond.
		CTabItem lCurrTabItem = lTabFolder.getSelection();
		CTabItem rCurrTabItem = rProjectView.getTabFolder().getSelection();
		Control lControl = lCurrTabItem.getControl();
		// If the left tab's control is not a Composite, the method stops with the old providers
		// already cleared.
		if (!(lControl instanceof Composite)) {
			return;
		}

		// 获取左侧树当前项的电子表格
		leftProviders = ContrastAssistant.getGridTreeViewerProviders((Composite) lControl);
		// Right providers are looked up only when the left tab has grids.
		if (CollectionUtil.isEmpty(leftProviders)) {
			return;
		}

		// 获取右侧树当前项的电子表格
		rightProviders = ContrastAssistant.getGridTreeViewerProviders((Composite) rCurrTabItem.getControl());
		// 设置电子表格侦听器
		addGridContrastListener();

		// Listeners are attached before this check, but addGridContrastListener itself returns
		// when the right list is empty.
		if (CollectionUtil.isEmpty(rightProviders)) {
			return;
		}

		// 确保两边数目相同
		if (leftProviders.size() != rightProviders.size()) {
			// Grids are paired by index, so a count mismatch, such as 3 against 2, skips the
			// comparison entirely.
			return;
		}

		contrastGridProvider();
	}

	/**
	 * Selects the first tab so both folders start on the same page.
	 */
	private void setIniProjctCTabFolderSelection(CTabFolder pTabFolder) {
		int index = 0;
		pTabFolder.setSelection(index);
	}

	/**
	 * Selecting the Project object itself highlights the root node.
	 */
	private void setIniProjectTreeSelection(ProjectTreeComposite treeComp, Project p) {
		GridTreeViewer viewer = treeComp.getGridTreeViewer();
		viewer.setSelection(new StructuredSelection(p));
		viewer.expandAll();
	}

	/**
	 * Builds the custom button bar that CommonDialog provides instead of the default JFace one.
	 */
	protected Control createButtonBar(Composite parent) {
		return this.createCustomButtonBar(parent);
	}

	/**
	 * Adds a wrapping message label to the left of the buttons and fills it from the left tree's
	 * initial selection.
	 */
	@Override
	protected Composite createLeftCustomButtonBar(Composite parent) {
		Composite composite = super.createLeftCustomButtonBar(parent);
		composite.setLayout(new GridLayout());
		this.lblContrastMsg = new HLabel(composite, SWT.WRAP);
		GridData labelGridData = new GridData(GridData.FILL_BOTH);
		// The size hints reserve an area of about 800 by 25 pixels for the message text.
		labelGridData.widthHint = 800;
		labelGridData.heightHint = 25;
		lblContrastMsg.setLayoutData(labelGridData);
		lblContrastMsg.setFont(ResourceManager.getFont("宋体", 9, SWT.BOLD));
		lblContrastMsg.setForeground(ResourceManager.getColor(0, 0, 255));
		lblContrastMsg.setText("");

		// The button bar is built after createDialogArea, so lPrjTreeViewer and
		// prjTreeContrastResult are already set here.
		Grid lGrid = lPrjTreeViewer.getGrid();
		showContrastDetail(lGrid);
		return composite;
	}

	/**
	 * Only a Cancel button, labelled Close, is created, so dismissing the dialog always goes
	 * through close().
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.CANCEL_ID, "关闭(&C)", false).setImage(ShareIcons.getIcons("cancel.png"));
	}

	/**
	 * Maximizes after the default bounds have been computed, so those bounds remain the restore
	 * size.
	 */
	@Override
	protected void initializeBounds() {
		super.initializeBounds();
		getShell().setMaximized(true);
	}

	/**
	 * Null before the first grid contrast and empty after providers have been restored.
	 */
	@Override
	public List<IGridTreeViewerProvider> getLeftGridTreeViewerProvider() {
		return this.leftProviders;
	}

	@Override
	public List<IGridTreeViewerProvider> getRightGridTreeViewerProvider() {
		return this.rightProviders;
	}

	@Override
	public List<Map<BaseItem, CostItemContrast>> getContrastResults() {
		return this.contrastResult;
	}

	/**
	 * Shows the contrast of the first selected row: a fixed message for surplus items, otherwise
	 * the result's remark, and blank text when nothing is selected or the item has no result.
	 */
	private void showContrastDetail(Grid tree) {
		GridItem[] items = tree.getSelection();
		if (CollectionUtil.isEmpty(items)) {
			this.lblContrastMsg.setText("");
		} else {
			// Row data is cast to CostItem, so every row in this tree is expected to carry one.
			CostItem item = (CostItem) items[0].getData();
			if (this.prjTreeContrastResult != null && this.prjTreeContrastResult.containsKey(item)) {
				CostItemContrast result = this.prjTreeContrastResult.get(item);
				if (result.isSurplus()) {
					String msg = String.format("当前工程:%s在比对工程中找不到，为多项", item.getName());
					lblContrastMsg.setText(msg);
				} else {
					lblContrastMsg.setText(result.getRemark());
				}
			} else {
				lblContrastMsg.setText("");
			}
		}
		// Lays out the parent again so the wrapped label resizes to fit the new text.
		this.lblContrastMsg.getParent().layout();
	}

	public static class ParseException extends RuntimeException {
	}
}
