/*
 * Opens project B (id 3) and project A (id 1) in the host, shows each in a ProjectDetailView and
 * opens a non-blocking ContrastDialog with A's view on the left and B's on the right. Each test
 * then drives the dialog with simulated clicks, focus changes, tool bar presses and cell edits,
 * and reads back the compare result, row colours, selections and the projects' own items. Helpers
 * find items by name in a project tree, find rows by the identity of their data and render a
 * compare result as a sorted map from name to kind. After each test the dialog is closed if still
 * open, and both views are hidden and both projects closed.
 */
package com.drametia.contrast.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.drametia.atom.core.costlib.baseitem.BaseItem;
import com.drametia.atom.core.costlib.costitem.CostItem;
import com.drametia.atom.cost.business.listing.Listing;
import com.drametia.atom.cost.business.project.SubProject;
import com.drametia.atom.cost.extend.builder.DocumentDirector;
import com.drametia.atom.shell.frame.views.ProjectDetailView;
import com.drametia.uiutils.grid.IGridTreeViewerProvider;
import com.drametia.contrast.UiDriver;
import com.drametia.contrast.model.ContrastParam;
import com.drametia.contrast.model.CostItemContrast;
import com.drametia.host.ContrastHost;
import com.drametia.mole.commonui.workbench.internal.ViewInternalUtil;
import com.drametia.mole.project.projectmanager.ProjectHelperManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.nebula.jface.gridviewer.GridTreeViewer;
import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ScrollBar;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ContrastDialogTest {

	private ProjectDetailView left;
	private ProjectDetailView right;
	private ContrastDialog dialog;

	@Before
	public void openBothProjectsInTheDialog() throws Exception {
		ContrastHost.startPlugin();
		ContrastHost.openActiveProject(new File("samples/projectB.mqd"), 3L);
		ContrastHost.openActiveProject(new File("samples/projectA.mqd"), 1L);
		// A was opened last, so the active view is A's.
		left = ViewInternalUtil.getActiveView();
		ViewInternalUtil.showView(ProjectDetailView.ID, "3");
		right = ViewInternalUtil.getActiveView();
		// Showing view 1 again makes A's view active before the dialog is built.
		ViewInternalUtil.showView(ProjectDetailView.ID, "1");
		left.createAllContainerComposite();
		right.createAllContainerComposite();
		dialog = new ContrastDialog(ViewInternalUtil.getWindow(), left, right, new ContrastParam());
		// With blocking off, open returns at once instead of running a modal loop, so the test
		// goes on on the same thread.
		dialog.setBlockOnOpen(false);
		dialog.open();
	}

	@After
	public void closeDialogAndProjects() {
		// Some tests close the dialog themselves, after which JFace has cleared its shell.
		if (dialog.getShell() != null) {
			dialog.close();
		}
		// View secondary ids are the project ids as strings; they are parsed to long for
		// closeProject.
		for (String id : new String[] { "1", "3" }) {
			ViewInternalUtil.hideView(ProjectDetailView.ID, id);
			ProjectHelperManager.getInstance().closeProject(Long.parseLong(id));
		}
	}

	/** Picks the node of the left project tree with this name, as a click on it does. */
	private void pickInLeftTree(String name) {
		GridTreeViewer viewer = left.getProjectTreeComposite().getGridTreeViewer();
		// Selects the item with reveal on; setSelection alone does not reach the listeners the
		// dialog relies on, so a click is sent too.
		viewer.setSelection(new StructuredSelection(find(left.getProject(), name)), true);
		click(viewer.getGrid().getTree(), viewer.getGrid().getTree().getSelection()[0]);
	}

	/** The events a mouse click on the row gives. */
	static void click(Tree tree, TreeItem row) {
		// A Selection event naming the row, then a MouseUp with no details.
		Event selection = new Event();
		selection.item = row;
		tree.notifyListeners(SWT.Selection, selection);
		tree.notifyListeners(SWT.MouseUp, new Event());
	}

	/**
	 * Pre-order depth-first search: the first CostItem with the name, starting with the item
	 * itself; null if none matches.
	 */
	static BaseItem find(BaseItem item, String name) {
		if (item instanceof CostItem && name.equals(((CostItem) item).getName())) {
			return item;
		}
		for (BaseItem child : item.getChildren()) {
			BaseItem found = find(child, name);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Gives the grid the keyboard focus and selects its row, as a click on the row does. */
	static void focusRow(Grid grid, int index) {
		// The shell is activated and the grid focused so that commands acting on the focused grid
		// see this one; the loop then dispatches pending events before returning.
		grid.getShell().forceActive();
		grid.forceFocus();
		grid.setSelection(index);
		click(grid.getTree(), grid.getItem(index).getTreeItem());
		while (grid.getDisplay().readAndDispatch()) {
		}
	}

	/** Presses the dialog's tool bar button for the action with this name. */
	private void press(String action) {
		// Goes through every tool item in the dialog; the first whose action text matches gets a
		// Selection event, and no match throws.
		for (ToolItem item : toolItems(dialog.getShell())) {
			Object data = item.getData();
			if (data instanceof ActionContributionItem
					&& action.equals(((ActionContributionItem) data).getAction().getText())) {
				item.notifyListeners(SWT.Selection, new Event());
				return;
			}
		}
		throw new IllegalArgumentException(action);
	}

	/**
	 * A ToolBar is also a Composite, so its children are searched after its own items are added.
	 */
	private static List<ToolItem> toolItems(Control control) {
		List<ToolItem> items = new ArrayList<ToolItem>();
		if (control instanceof ToolBar) {
			items.addAll(Arrays.asList(((ToolBar) control).getItems()));
		}
		if (control instanceof Composite) {
			for (Control child : ((Composite) control).getChildren()) {
				items.addAll(toolItems(child));
			}
		}
		return items;
	}

	private static String selected(Grid grid) {
		// The first selected row's data, taken to be a CostItem.
		return ((CostItem) grid.getSelection()[0].getData()).getName();
	}

	/** The listing grid's differences, as "name:kind" sorted by name. */
	private String differences() {
		return marks(dialog.getContrastResults().get(0));
	}

	/** A compare result, as "name:kind" sorted by name. */
	static String marks(Map<BaseItem, CostItemContrast> result) {
		// A TreeMap keeps the output sorted by name and stable; surplus is checked before lost and
		// anything else counts as changed, so one surplus entry for b gives "{b=surplus}".
		Map<String, String> seen = new TreeMap<String, String>();
		for (Map.Entry<BaseItem, CostItemContrast> e : result.entrySet()) {
			CostItemContrast c = e.getValue();
			seen.put(((CostItem) e.getKey()).getName(), c.isSurplus() ? "surplus" : c.isLost() ? "lost" : "changed");
		}
		return seen.toString();
	}

	static GridTreeViewer listingViewer(ProjectDetailView view) {
		// The listing grid is the control of tab 0 of the view's tab folder.
		return ((IGridTreeViewerProvider) view.getTabFolder().getItem(0).getControl()).getGridTreeViewer();
	}

	static Grid listingGrid(ProjectDetailView view) {
		return listingViewer(view).getGrid();
	}

	/** The row of the view's listing grid that shows the item. */
	static GridItem row(ProjectDetailView view, BaseItem item) {
		return row(listingGrid(view), item);
	}

	static GridItem row(Grid grid, BaseItem item) {
		for (GridItem row : grid.getItems()) {
			// Matches by identity, not equals; null if no row holds the item.
			if (row.getData() == item) {
				return row;
			}
		}
		return null;
	}

	@Test
	public void pickingANodeComparesItsListingsRowByRowAndMarksTheDifferences() {
		pickInLeftTree("建筑");
		// The status line tells how the picked node differs.
		assertTrue(((Label) UiDriver.field(dialog, "lblContrastMsg")).getText().startsWith("造价不一致"));
		// Rows are paired by place and level: 挖沟槽土方 stands where the other project has 回填方,
		// whose quota 人工夯填 is missing here, and the quota 砖基础砌筑 is missing there.
		assertEquals("{人工夯填=lost, 土石方工程=changed, 挖一般土方=changed, 挖沟槽土方=changed, 砌筑工程=changed, "
				+ "砖基础=changed, 砖基础砌筑=surplus}", differences());
		// Pure red marks a differing row: a changed row on the left and the lost quota on the
		// right, while the unchanged 平整场地 is not red.
		RGB red = new RGB(255, 0, 0);
		assertEquals(red, row(left, find(left.getProject(), "挖一般土方")).getTreeItem().getForeground(0).getRGB());
		assertNotEquals(red, row(left, find(left.getProject(), "平整场地")).getTreeItem().getForeground(0).getRGB());
		assertEquals(red, row(right, find(right.getProject(), "人工夯填")).getTreeItem().getForeground(0).getRGB());
	}

	@Test
	public void nextAndPreviousDifferenceMoveTheSelectionInTheFocusedGrid() {
		pickInLeftTree("建筑");
		Grid grid = listingGrid(left);
		// Row 1 is 平整场地; the next difference skips to 挖一般土方, then 挖沟槽土方, and the previous one goes
		// back.
		focusRow(grid, 1);
		assertEquals("平整场地", selected(grid));
		press("下一个差异");
		assertEquals("挖一般土方", selected(grid));
		press("下一个差异");
		assertEquals("挖沟槽土方", selected(grid));
		press("上一个差异");
		assertEquals("挖一般土方", selected(grid));
	}

	/** The names of the children of the left project's node. */
	private String leftChildren(String node) {
		return names(find(left.getProject(), node).getChildren());
	}

	@Test
	public void adjustingTheFocusedItemCopiesTheComparedValuesAndComparesAgain() {
		pickInLeftTree("建筑");
		// Row 3 holds 挖一般土方; after the fix its quantity is 150 and it drops out of the
		// differences.
		focusRow(listingGrid(left), 3);
		press("修正当前选择项");
		assertEquals(150, ((Listing) find(left.getProject(), "挖一般土方")).getQty(), 0.001);
		assertEquals("{人工夯填=lost, 土石方工程=changed, 挖沟槽土方=changed, 砌筑工程=changed, 砖基础=changed, "
				+ "砖基础砌筑=surplus}", differences());
	}

	@Test
	public void addingPutsTheComparedRowAfterTheFocusedOne() {
		pickInLeftTree("建筑");
		focusRow(listingGrid(left), 4);
		// Focusing row 4 on the left selects its paired row 回填方 on the right, which is what Add
		// copies.
		assertEquals("回填方", selected(listingGrid(right)));
		press("添加");
		// 回填方 lands right after the focused 挖沟槽土方 among the children of 建筑.
		assertEquals("[土石方工程, 平整场地, 挖一般土方, 挖沟槽土方, 回填方, 砌筑工程, 砖基础]", leftChildren("建筑"));
	}

	@Test
	public void replacingPutsTheComparedRowInPlaceOfTheFocusedOne() {
		pickInLeftTree("建筑");
		focusRow(listingGrid(left), 4);
		press("替换");
		// 回填方 takes 挖沟槽土方's place, so its quota 人工夯填 is no longer lost and 挖沟槽土方 is gone from the
		// differences.
		assertEquals("[土石方工程, 平整场地, 挖一般土方, 回填方, 砌筑工程, 砖基础]", leftChildren("建筑"));
		assertEquals("{土石方工程=changed, 挖一般土方=changed, 砌筑工程=changed, 砖基础=changed, 砖基础砌筑=surplus}",
				differences());
	}

	@Test
	public void selectingFoldingScrollingOrSwitchingTabsOnTheLeftDoesTheSameOnTheRight() {
		pickInLeftTree("建筑");
		Grid leftGrid = listingGrid(left);
		Grid rightGrid = listingGrid(right);
		// The user folds the focused row 平整场地, which hides its quota row.
		focusRow(leftGrid, 1);
		TreeItem folded = leftGrid.getItem(1).getTreeItem();
		Event collapse = new Event();
		collapse.item = folded;
		// The Collapse event reaches the dialog's listener, and setExpanded changes the item
		// itself, as SWT does not send the event for it.
		leftGrid.getTree().notifyListeners(SWT.Collapse, collapse);
		folded.setExpanded(false);
		assertFalse(rightGrid.getItem(1).isExpanded());

		// Row 5 is 砌筑工程, and the right grid's selection follows it.
		focusRow(leftGrid, 5);
		assertEquals("砌筑工程|砌筑工程", selected(leftGrid) + "|" + selected(rightGrid));

		// Un-maximized and shrunk so the grids are shorter than their rows and have a scroll
		// range.
		dialog.getShell().setMaximized(false);
		dialog.getShell().setSize(600, 300);
		dialog.getShell().layout(true, true);
		ScrollBar leftBar = leftGrid.getVerticalBar();
		leftBar.setSelection(leftBar.getMaximum());
		// Moving a scroll bar by code sends no event, so Selection is notified by hand.
		leftBar.notifyListeners(SWT.Selection, new Event());
		// Makes sure the bar really moved; at 0 the equality below would hold trivially.
		assertTrue(leftBar.getSelection() > 0);
		assertEquals(leftBar.getSelection(), rightGrid.getVerticalBar().getSelection());

		left.getTabFolder().setSelection(1);
		// The right folder follows on MouseDown, as setSelection sends no event.
		left.getTabFolder().notifyListeners(SWT.MouseDown, new Event());
		assertEquals(1, right.getTabFolder().getSelectionIndex());
	}

	/** Types the value into the price cell of the item's row, as the grid's cell editor does. */
	private static void typePrice(ProjectDetailView view, String item, String value) {
		// Column 4 is the price column of the listing grid.
		type(view, item, 4, value);
	}

	private static void type(ProjectDetailView view, String item, int column, String value) {
		// getViewerColumn, getEditingSupport and setValue are protected, so the cell editor's path
		// is reached by reflection; the value is passed as text, as typed.
		Object editing = UiDriver.call(UiDriver.call(listingViewer(view), "getViewerColumn", column), "getEditingSupport");
		UiDriver.call(editing, "setValue", find(view.getProject(), item), value);
	}

	private static double price(ProjectDetailView view, String item) {
		return ((Listing) find(view.getProject(), item)).getPrice();
	}

	@Test
	public void theComparedProjectIsReadOnlyUntilClosingRestoresTheViews() {
		pickInLeftTree("建筑");
		typePrice(right, "挖一般土方", "99");
		typePrice(left, "挖一般土方", "30");
		// The right edit is ignored and its price stays 28.0, while the left takes 30.0.
		assertEquals("28.0|30.0", price(right, "挖一般土方") + "|" + price(left, "挖一般土方"));
		dialog.close();
		// Closing removes the contrast label provider and the name lock, and the right price then
		// takes 99.
		assertFalse(left.getProjectTreeComposite().getGridTreeViewer().getLabelProvider() instanceof ContrastPrjTreeLabelProvider);
		assertFalse(right.getProject().isListingNameLock());
		typePrice(right, "挖一般土方", "99");
		assertEquals(99, price(right, "挖一般土方"), 0.001);
	}

	@Test
	public void aBuildingOnlyTheLeftProjectHasIsAddedOnTheRightUntilTheDialogCloses() {
		// The dialog from @Before is closed first so that a new one compares the changed left
		// project.
		dialog.close();
		// Index -1 is passed as is, then the tree is refreshed to show the new building.
		new DocumentDirector().addSubProject(left.getProject(), "2号楼", -1);
		left.getProjectTreeComposite().getGridTreeViewer().refresh();
		dialog = new ContrastDialog(ViewInternalUtil.getWindow(), left, right, new ContrastParam());
		dialog.setBlockOnOpen(false);
		dialog.open();
		// While the dialog is open the right project gains 2号楼 as well.
		assertEquals("[1号楼, 2号楼]", names(right.getProject().getChildrenByClass(SubProject.class)));
		// In the left tree the extra building is blue, a building whose cost differs red.
		Grid tree = left.getProjectTreeComposite().getGridTreeViewer().getGrid();
		// Blue for the building only the left has, red for 1号楼, whose cost differs.
		assertEquals(new RGB(0, 0, 255), row(tree, find(left.getProject(), "2号楼")).getTreeItem().getForeground(0).getRGB());
		assertEquals(new RGB(255, 0, 0), row(tree, find(left.getProject(), "1号楼")).getTreeItem().getForeground(0).getRGB());
		dialog.close();
		// Closing removes the added building from the right project again.
		assertEquals("[1号楼]", names(right.getProject().getChildrenByClass(SubProject.class)));
	}

	private static String names(List<? extends BaseItem> items) {
		List<String> names = new ArrayList<String>();
		for (BaseItem item : items) {
			// Each item is taken to be a CostItem.
			names.add(((CostItem) item).getName());
		}
		return names.toString();
	}

	@Test
	public void movingAnItemUpOrComparingAgainFollowsTheChangedProject() {
		pickInLeftTree("建筑");
		focusRow(listingGrid(left), 4);
		// Moving the focused 挖沟槽土方 up puts it above 挖一般土方.
		press("上移");
		assertEquals("[土石方工程, 平整场地, 挖沟槽土方, 挖一般土方, 砌筑工程, 砖基础]", leftChildren("建筑"));
		// Before the rename 平整场地 is not among the differences.
		assertFalse(differences().contains("平整场地"));
		// Column 1 edits the name, here to 场地平整.
		type(left, "平整场地", 1, "场地平整");
		press("重新比较工程");
		// After the re-compare press the renamed item is reported changed, so the new compare read
		// the edited project.
		assertTrue(differences().contains("场地平整=changed"));
	}
}
