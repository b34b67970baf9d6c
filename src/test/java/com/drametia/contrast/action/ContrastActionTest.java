/*
 * Exercises the full contrast flow for a paid user who picks a bid file from disk. The open
 * wizard, the project-selection dialog and the compare dialog each get a watcher registered
 * through UiDriver.onOpen before the action runs, and each watcher acts on its dialog while that
 * dialog is showing. Findings from inside the dialogs are gathered in atomic holders and asserted
 * only after runAction returns. findButton and runAction are shared with the other action tests in
 * this package.
 */
package com.drametia.contrast.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drametia.atom.core.costlib.costitem.CostItem;
import com.drametia.atom.shell.frame.views.ProjectDetailView;
import com.drametia.contrast.UiDriver;
import com.drametia.contrast.ui.ContrastDialog;
import com.drametia.contrast.ui.ContrastProjectSelectDialog;
import com.drametia.contrast.ui.ProjectStructureComposite;
import com.drametia.contrast.ui.wizard.OpenContrastPrjDialog;
import com.drametia.host.ContrastHost;
import com.drametia.mole.commonui.workbench.internal.ViewInternalUtil;
import com.drametia.mole.project.projectmanager.ProjectHelperManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.nebula.jface.gridviewer.GridTreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

public class ContrastActionTest {

	/**
	 * Depth-first search of the widget tree for the first Button whose text equals the label;
	 * returns null if nothing matches.
	 */
	static Button findButton(Control control, String text) {
		if (control instanceof Button && text.equals(((Button) control).getText())) {
			return (Button) control;
		}
		if (control instanceof Composite) {
			for (Control child : ((Composite) control).getChildren()) {
				Button found = findButton(child, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static void runAction() {
		ContrastAction action = new ContrastAction();
		action.init(ContrastHost.workbenchWindow());
		// Action is abstract, hence the empty subclass; its text is set to the action's ID.
		action.run(new Action(ContrastAction.ID) {
		});
	}

	@Test
	public void paidUserPicksABidFileConfirmsAndSeesBothProjectsCompared() throws Exception {
		UiDriver.setPaidUser();
		ContrastHost.startPlugin();
		ContrastHost.openActiveProject(new File("samples/projectA.mqd"), 1L);
		AtomicReference<String> seen = new AtomicReference<String>();
		AtomicBoolean badFilesRefused = new AtomicBoolean();
		File broken = File.createTempFile("broken", ".mqd");
		broken.deleteOnExit();
		// The file keeps the unitCost attribute but holds only an unknown element, so it exists
		// yet cannot be loaded.
		Files.write(broken.toPath(), "<project unitCost=\"true\"><bogus/></project>".getBytes(StandardCharsets.UTF_8));
		UiDriver.onOpen(OpenContrastPrjDialog.class, new Consumer<OpenContrastPrjDialog>() {
			public void accept(OpenContrastPrjDialog dialog) {
				Button fromDisk = findButton(dialog.getShell(), "磁盘工程文件");
				fromDisk.setSelection(true);
				// SWT's setSelection sends no event, so the Selection listeners are notified by
				// hand to switch the wizard to the disk open type.
				fromDisk.notifyListeners(SWT.Selection, null);
				// nextPressed, finishPressed and getWizard are protected in WizardDialog, so they
				// are reached through UiDriver.call.
				UiDriver.call(dialog, "nextPressed");
				// A missing file is refused, and Finish stays off; so is a file that fails to load.
				UiDriver.call(dialog.getCurrentPage(), "parseFile", new File("samples/none.mqd").getAbsolutePath());
				// True only if the missing file left no selected project helper and the wizard
				// cannot finish.
				badFilesRefused.set(dialog.getSelectProjectHelper() == null && !((IWizard) UiDriver.call(dialog, "getWizard")).canFinish());
				UiDriver.call(dialog.getCurrentPage(), "parseFile", broken.getAbsolutePath());
				badFilesRefused.set(badFilesRefused.get() && dialog.getSelectProjectHelper() == null);
				// The readable XML bid file is the one still selected when Finish is pressed.
				UiDriver.call(dialog.getCurrentPage(), "parseFile", new File("samples/projectB.xml").getAbsolutePath());
				UiDriver.call(dialog, "finishPressed");
			}
		});
		UiDriver.onOpen(ContrastProjectSelectDialog.class, new Consumer<ContrastProjectSelectDialog>() {
			public void accept(ContrastProjectSelectDialog dialog) {
				// The bid file's own total is shown for the compared project.
				Text total = (Text) UiDriver.field(UiDriver.field(dialog, "rightPrjStuCmp"), "txtPrjTotal");
				// The compared tree cannot be renamed in place.
				GridTreeViewer compared = ((ProjectStructureComposite) UiDriver.field(dialog, "rightPrjStuCmp"))
						.getProjectTreeComposite().getGridTreeViewer();
				// Row 0 holds the compared project's top item, on which the rename below is tried.
				CostItem top = (CostItem) compared.getTree().getItem(0).getData();
				compared.editElement(top, 0);
				// editElement opens a cell editor as a child of the tree; every child control is
				// taken to be that Text editor and given the new name.
				for (Control editor : compared.getTree().getChildren()) {
					((Text) editor).setText("改名");
				}
				// applyEditorValue is protected in ColumnViewer; calling it commits the typed name
				// if the editor accepted it.
				UiDriver.call(compared, "applyEditorValue");
				// Records parse type, displayed total and the top item's name, which must still be
				// the file name if renaming is refused.
				seen.set(UiDriver.field(dialog, "parseFileType") + " " + total.getText() + " " + top.getName() + "|");
				UiDriver.call(dialog, "okPressed");
			}
		});
		UiDriver.onOpen(ContrastDialog.class, new Consumer<ContrastDialog>() {
			public void accept(ContrastDialog dialog) {
				ProjectDetailView left = (ProjectDetailView) UiDriver.field(dialog, "lProjectView");
				ProjectDetailView right = (ProjectDetailView) UiDriver.field(dialog, "rProjectView");
				// Adds both project names and whether the tree compare result has any entry.
				seen.set(seen.get() + left.getProject().getName() + "|" + right.getProject().getName() + "|"
						+ !((Map<?, ?>) UiDriver.field(dialog, "prjTreeContrastResult")).isEmpty());
				dialog.close();
			}
		});
		// Opens the wizard; each watcher fires when its dialog becomes visible.
		runAction();
		assertTrue(badFilesRefused.get());
		// Read as: type XML, total 25900.00, top name unchanged, left 示例工程A, right projectB.xml,
		// compare result not empty.
		assertEquals("XML 25900.00 projectB.xml|示例工程A|projectB.xml|true", seen.get());
		// The compared file's view was hidden again when the dialog closed.
		assertEquals(1, ViewInternalUtil.getActivePerspectiveViewRef().length);
		// The first project is the active one again.
		assertEquals(1L, ProjectHelperManager.getInstance().getActiveProjectHelper().getCurPrjDataModel().getId());
	}
}
