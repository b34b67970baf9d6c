/*
 * Runs the contrast action with the wizard left on its default open type, which lists projects
 * already open in the host. Three projects are opened: the B sample, a copy of B with unitCost set
 * to false, and the A sample last so that it is active. The wizard's grid must then list one row,
 * and picking it must put 示例工程B on the right of the compare dialog. The selection dialog is
 * confirmed as it opens.
 */
package com.drametia.contrast.action;

import static org.junit.Assert.assertEquals;

import com.drametia.atom.shell.frame.views.ProjectDetailView;
import com.drametia.contrast.UiDriver;
import com.drametia.contrast.ui.ContrastDialog;
import com.drametia.contrast.ui.ContrastProjectSelectDialog;
import com.drametia.contrast.ui.wizard.OpenContrastPrjDialog;
import com.drametia.host.ContrastHost;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.swt.SWT;
import org.junit.Test;

/** The other open type of the wizard: a project already open in the host. */
public class ContrastOpenProjectTest {

	@Test
	public void paidUserPicksAnOpenProjectOfTheSameFeeLevel() throws Exception {
		UiDriver.setPaidUser();
		ContrastHost.startPlugin();
		ContrastHost.openActiveProject(new File("samples/projectB.mqd"), 3L);
		// A project whose fees are charged per division, not per unit project, is not offered.
		File perDivision = File.createTempFile("perDivision", ".mqd");
		perDivision.deleteOnExit();
		// Only the unitCost attribute differs from projectB.mqd; the text is decoded and
		// re-encoded as UTF-8.
		Files.write(perDivision.toPath(), new String(Files.readAllBytes(Paths.get("samples/projectB.mqd")),
				StandardCharsets.UTF_8).replace("unitCost=\"true\"", "unitCost=\"false\"").getBytes(StandardCharsets.UTF_8));
		ContrastHost.openActiveProject(perDivision, 4L);
		ContrastHost.openActiveProject(new File("samples/projectA.mqd"), 1L);
		AtomicReference<String> seen = new AtomicReference<String>();
		UiDriver.onOpen(OpenContrastPrjDialog.class, new Consumer<OpenContrastPrjDialog>() {
			public void accept(OpenContrastPrjDialog dialog) {
				// No open-type button is touched, so Next goes to the page for open projects.
				UiDriver.call(dialog, "nextPressed");
				Grid grid = (Grid) UiDriver.field(UiDriver.field(dialog.getCurrentPage(), "projectListComposite"), "grid");
				// Row count is recorded before picking; of the three open projects only one is
				// expected in the list.
				seen.set(grid.getItemCount() + "|");
				grid.setSelection(0);
				// Grid.setSelection sends no event, so the tree's Selection listeners are notified
				// by hand for the wizard to take the pick.
				grid.getTree().notifyListeners(SWT.Selection, null);
				UiDriver.call(dialog, "finishPressed");
			}
		});
		UiDriver.onOpen(ContrastProjectSelectDialog.class, new Consumer<ContrastProjectSelectDialog>() {
			public void accept(ContrastProjectSelectDialog dialog) {
				UiDriver.call(dialog, "okPressed");
			}
		});
		UiDriver.onOpen(ContrastDialog.class, new Consumer<ContrastDialog>() {
			public void accept(ContrastDialog dialog) {
				ProjectDetailView right = (ProjectDetailView) UiDriver.field(dialog, "rProjectView");
				seen.set(seen.get() + right.getProject().getName());
				dialog.close();
			}
		});
		ContrastActionTest.runAction();
		assertEquals("1|示例工程B", seen.get());
	}
}
