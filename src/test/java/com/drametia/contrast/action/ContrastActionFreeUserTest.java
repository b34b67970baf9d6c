/*
 * Checks the contrast action's purchase gate: with the project A sample active and no call marking
 * the user paid, running the action opens no window and leaves an active project in place.
 */
package com.drametia.contrast.action;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.drametia.contrast.UiDriver;
import com.drametia.host.ContrastHost;
import com.drametia.mole.project.projectmanager.ProjectHelperManager;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.eclipse.jface.window.Window;
import org.junit.Test;

/** The purchase check: a free user gets no dialog at all. */
public class ContrastActionFreeUserTest {

	@Test
	public void freeUserGetsNoDialog() throws Exception {
		ContrastHost.openActiveProject(new File("samples/projectA.mqd"), 1L);
		AtomicReference<Window> opened = new AtomicReference<Window>();
		// Matches any JFace window, so a dialog of any type that opened would be recorded and
		// closed rather than block the run.
		UiDriver.onOpen(Window.class, new Consumer<Window>() {
			public void accept(Window window) {
				opened.set(window);
				window.close();
			}
		});
		ContrastActionTest.runAction();
		assertNull(opened.get());
		assertNotNull(ProjectHelperManager.getInstance().getActiveProjectHelper());
	}
}
