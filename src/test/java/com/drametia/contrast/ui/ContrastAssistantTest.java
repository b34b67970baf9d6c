/*
 * Unit tests for ContrastAssistant.compareGridItem on bare GridTreeViewers built in a throwaway
 * shell, with no project or dialog. Each provider wraps a viewer whose top-level tree items carry
 * the given row data, null meaning a row without data. compare passes one left and one right
 * provider and renders result 0 through ContrastDialogTest.marks.
 */
package com.drametia.contrast.ui;

import static org.junit.Assert.assertEquals;

import com.drametia.atom.core.costlib.costitem.CostItem;
import com.drametia.basic.ui.grid.GridColumnGenerator;
import com.drametia.contrast.model.ContrastParam;
import com.drametia.mole.uiutils.util.grid.GridItemCreator;
import com.drametia.mole.uiutils.util.treenode.TreeNode;
import com.drametia.uiutils.grid.IGridTreeViewerProvider;

import java.util.Collections;

import org.eclipse.nebula.jface.gridviewer.GridTreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.After;
import org.junit.Test;

public class ContrastAssistantTest {

	/**
	 * A new shell per test instance, disposed after each test along with every viewer in it.
	 */
	private final Shell shell = new Shell(Display.getDefault());

	@After
	public void closeShell() {
		shell.dispose();
	}

	private static CostItem item(String name) {
		CostItem item = new CostItem();
		item.setName(name);
		return item;
	}

	/** A listing panel whose grid shows these rows at the top level. */
	private IGridTreeViewerProvider provider(Object... rows) {
		final GridTreeViewer viewer = new GridTreeViewer(shell, SWT.NONE);
		for (Object row : rows) {
			// Items are added straight to the grid's tree; for a null row the item's data stays
			// unset.
			new TreeItem(viewer.getGrid().getTree(), SWT.NONE).setData(row);
		}
		return new IGridTreeViewerProvider() {
			public GridTreeViewer getGridTreeViewer() {
				return viewer;
			}

			public GridColumnGenerator getColumnGenerator() {
				return null;
			}
		};
	}

	private static String compare(IGridTreeViewerProvider left, IGridTreeViewerProvider right) {
		// Singleton lists, so the result list has only entry 0.
		return ContrastDialogTest.marks(ContrastAssistant.compareGridItem(Collections.singletonList(left),
				Collections.singletonList(right), new ContrastParam()).get(0));
	}

	/**
	 * First case: rows pair by place, a–a, b–null and c–null, so b and c are surplus. Second case:
	 * nothing is marked changed, so x and y still meet their equal rows, which leaves z with no
	 * partner and lost.
	 */
	@Test
	public void rowsWithoutDataShiftTheRowByRowPairs() {
		// The compared grid has no more rows with data while the current one has.
		assertEquals("{b=surplus, c=surplus}", compare(provider(item("a"), item("b"), item("c")),
				provider(item("a"), null, null)));
		// A leading empty row in the current grid: the compared grid's last row is lost.
		assertEquals("{z=lost}", compare(provider(null, item("x"), item("y")),
				provider(item("x"), item("y"), item("z"))));
	}

	@Test
	public void aWrappedRowAgainstAPlaceholderRowOnTheSameLevelIsPassedOver() {
		IGridTreeViewerProvider left = provider(item("a"), item("b"));
		// Left a gets a TreeNode child and right a gets a GridItemCreator child; the two are on
		// the same level and are passed over, so only the unpaired b is reported.
		new TreeItem(left.getGridTreeViewer().getGrid().getTree().getItem(0), SWT.NONE).setData(new TreeNode<Object>());
		IGridTreeViewerProvider right = provider(item("a"));
		new TreeItem(right.getGridTreeViewer().getGrid().getTree().getItem(0), SWT.NONE).setData(new GridItemCreator());
		assertEquals("{b=surplus}", compare(left, right));
	}
}
