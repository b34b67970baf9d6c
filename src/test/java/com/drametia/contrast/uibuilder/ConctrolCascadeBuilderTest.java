/*
 * Tests two paths of ConctrolCascadeBuilder on real SWT widgets. One path links and then unlinks
 * the controls of two composites whose child counts differ. The other links two tree viewers and
 * sends a selection from one to the other. Each test builds its widgets on the shared shell, which
 * is disposed after the test.
 */
package com.drametia.contrast.uibuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drametia.atom.cost.business.project.Caption;
import com.drametia.atom.cost.business.project.Project;
import com.drametia.atom.cost.business.project.SpecListing;
import com.drametia.atom.cost.business.project.UnitProject;
import com.drametia.basic.ui.grid.contentprovider.CommonContentProvider;

import java.util.Arrays;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.junit.After;
import org.junit.Test;

public class ConctrolCascadeBuilderTest {

	/**
	 * JUnit makes a new instance for each test, so each test gets its own shell on the default
	 * display.
	 */
	private final Shell shell = new Shell(Display.getDefault());

	@After
	public void closeShell() {
		shell.dispose();
	}

	/**
	 * Counts only the two cascade listener classes, so listeners that TreeViewer adds to its own
	 * tree are not counted.
	 */
	private static int cascades(Tree tree, int type) {
		int count = 0;
		for (Listener listener : tree.getListeners(type)) {
			if (listener instanceof WidgetListener || listener instanceof ViewerCascadeListener) {
				count++;
			}
		}
		return count;
	}

	@Test
	public void removingACascadeFindsThePairsLinkedAfterTheDestinationsRanOut() {
		// getChildren returns the trees in creation order. The source composite gets two trees and
		// the destination gets one, so the second source tree has no partner at its index.
		Composite source = new Composite(shell, SWT.NONE);
		Composite dest = new Composite(shell, SWT.NONE);
		Tree first = new Tree(source, SWT.NONE);
		Tree second = new Tree(source, SWT.NONE);
		Tree only = new Tree(dest, SWT.NONE);
		ConctrolCascadeBuilder.doControlCascade(source.getChildren(), dest.getChildren());
		// Even without a partner at its index, the second tree is expected to get one Expand
		// cascade.
		assertEquals(1, cascades(second, SWT.Expand));
		ConctrolCascadeBuilder.removeControlCascade(source.getChildren(), dest.getChildren());
		// Collecting all three counts into one string makes a failure show every count at once.
		assertEquals("[0, 0, 0]", Arrays.toString(new int[] { cascades(first, SWT.Expand),
				cascades(second, SWT.Expand), cascades(only, SWT.Expand) }));
	}

	private TreeViewer viewer(Project project) {
		TreeViewer viewer = new TreeViewer(shell);
		viewer.setContentProvider(new CommonContentProvider());
		viewer.setInput(project);
		return viewer;
	}

	@Test
	public void selectingACaptionWhosePlaceHoldsAnotherKindOfItemSelectsNothingThere() {
		// The left tree holds Project, then SpecListing, then Caption. The right tree holds a
		// UnitProject at the first position, so the caption's place leads to a different kind of
		// item.
		Project left = new Project();
		left.setName("A");
		SpecListing spec = new SpecListing();
		left.add(spec);
		Caption caption = new Caption();
		spec.add(caption);
		Project right = new Project();
		right.setName("B");
		right.add(new UnitProject());
		TreeViewer leftViewer = viewer(left);
		TreeViewer rightViewer = viewer(right);
		ConctrolCascadeBuilder.dealViewer(leftViewer, rightViewer);

		leftViewer.setSelection(new StructuredSelection(caption), true);
		// A programmatic setSelection sends no SWT.Selection event, so the event is fired by hand
		// to run the cascade.
		leftViewer.getTree().notifyListeners(SWT.Selection, new Event());
		assertTrue(rightViewer.getSelection().isEmpty());
		// Handling the event must leave exactly one cascade listener on the left tree.
		assertEquals(1, cascades(leftViewer.getTree(), SWT.Selection));
	}
}
