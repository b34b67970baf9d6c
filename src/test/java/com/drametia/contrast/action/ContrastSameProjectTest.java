/*
 * Picks the active project's own sample file from disk in the wizard, confirms the selection
 * dialog and captures standard output while the action runs. The two information lines printed
 * must appear in order. Afterwards the active project's tree composite must sit again in the view
 * window's shell. No compare-dialog watcher is registered here.
 */
package com.drametia.contrast.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drametia.contrast.UiDriver;
import com.drametia.contrast.ui.ContrastProjectSelectDialog;
import com.drametia.contrast.ui.wizard.OpenContrastPrjDialog;
import com.drametia.host.ContrastHost;
import com.drametia.mole.commonui.workbench.internal.ViewInternalUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.function.Consumer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.junit.Test;

/** The settings dialog's error path: the active project's own file picked from disk. */
public class ContrastSameProjectTest {

	@Test
	public void pickingTheActiveProjectsOwnFileEndsInTheTwoMessages() throws Exception {
		UiDriver.setPaidUser();
		ContrastHost.startPlugin();
		ContrastHost.openActiveProject(new File("samples/projectA.mqd"), 1L);
		UiDriver.onOpen(OpenContrastPrjDialog.class, new Consumer<OpenContrastPrjDialog>() {
			public void accept(OpenContrastPrjDialog dialog) {
				Button fromDisk = ContrastActionTest.findButton(dialog.getShell(), "磁盘工程文件");
				fromDisk.setSelection(true);
				fromDisk.notifyListeners(SWT.Selection, null);
				UiDriver.call(dialog, "nextPressed");
				UiDriver.call(dialog.getCurrentPage(), "parseFile", new File("samples/projectA.mqd").getAbsolutePath());
				UiDriver.call(dialog, "finishPressed");
			}
		});
		UiDriver.onOpen(ContrastProjectSelectDialog.class, new Consumer<ContrastProjectSelectDialog>() {
			public void accept(ContrastProjectSelectDialog dialog) {
				UiDriver.call(dialog, "okPressed");
			}
		});
		// System.out is swapped for a UTF-8 buffer and restored in finally, so a failing action
		// does not leave later tests writing into the buffer.
		PrintStream console = System.out;
		ByteArrayOutputStream seen = new ByteArrayOutputStream();
		System.setOut(new PrintStream(seen, true, "UTF-8"));
		try {
			ContrastActionTest.runAction();
		} finally {
			System.setOut(console);
		}
		// Exact match, including line order and each trailing newline, decoded with the same
		// charset used to print.
		assertEquals("[信息] 您选择了两个相同的工程，请选择不同的工程进行比对。\n[信息] 选择的两个比对工程是同一个工程，请重新选择\n",
				seen.toString("UTF-8"));
		// The active project's tree went back to its view's window.
		assertTrue(ViewInternalUtil.getActiveView().getProjectTreeComposite().getShell() == ViewInternalUtil.getWindow());
	}
}
