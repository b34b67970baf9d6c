/*
 * Example host: does the host workbench's part in starting the plug-in, and no more. It starts the
 * plug-in's activator, opens the project file given on the command line as the active project with
 * its project view, then hands a workbench window to ContrastAction and runs it, as the workbench
 * does for its menu entry.
 *
 * Start: mvn -q compile exec:java -Dexec.mainClass=com.drametia.host.ContrastHost -Dexec.args=samples/projectA.mqd
 */
package com.drametia.host;

import com.drametia.atom.shell.authority.FunctionSwitcher;
import com.drametia.atom.shell.frame.views.ProjectDetailView;
import com.drametia.atom.transfer.project.model.ProjectDataModel;
import com.drametia.contrast.action.ContrastAction;
import com.drametia.mole.commonui.workbench.internal.ViewInternalUtil;
import com.drametia.mole.project.contrast.Activator;
import com.drametia.mole.project.projectmanager.ProjectHelper;
import com.drametia.mole.project.projectmanager.ProjectHelperManager;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchWindow;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

public class ContrastHost {

	/** Opens the project file as the open project with the given id, makes it active and shows its view. */
	public static ProjectHelper openActiveProject(File file, long id) throws IOException {
		ProjectDataModel pdm = new ProjectDataModel();
		pdm.setId(id);
		pdm.setFilePath(file.getAbsoluteFile().getParent());
		pdm.setFileName(file.getName());
		ProjectHelper helper = new ProjectHelper(pdm);
		ProjectHelperManager manager = ProjectHelperManager.getInstance();
		manager.addProjectHelper(helper);
		manager.loadProject(helper);
		pdm.setName(helper.getProject().getName());
		ViewInternalUtil.showView(ProjectDetailView.ID, String.valueOf(id));
		ViewInternalUtil.getWindow().open();
		return helper;
	}

	/** The workbench window that the action is handed: its shell is the views' window. */
	public static IWorkbenchWindow workbenchWindow() {
		return (IWorkbenchWindow) Proxy.newProxyInstance(ContrastHost.class.getClassLoader(),
				new Class<?>[] { IWorkbenchWindow.class },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						return "getShell".equals(method.getName()) ? ViewInternalUtil.getWindow() : null;
					}
				});
	}

	/** Starts the plug-in once, as the plug-in framework does when it loads it. */
	public static void startPlugin() throws Exception {
		if (Activator.getDefault() != null) {
			return;
		}
		ClassLoader loader = ContrastHost.class.getClassLoader();
		final Bundle bundle = (Bundle) Proxy.newProxyInstance(loader, new Class<?>[] { Bundle.class },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						return "getSymbolicName".equals(method.getName()) ? Activator.PLUGIN_ID : null;
					}
				});
		BundleContext context = (BundleContext) Proxy.newProxyInstance(loader, new Class<?>[] { BundleContext.class },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						return "getBundle".equals(method.getName()) ? bundle : null;
					}
				});
		new Activator().start(context);
	}

	public static void main(String[] args) throws Exception {
		if (args.length != 1) {
			System.err.println("usage: ContrastHost PROJECT_FILE.mqd");
			System.exit(2);
		}
		Display display = Display.getDefault();
		startPlugin();
		openActiveProject(new File(args[0]), 1L);
		ContrastAction action = new ContrastAction();
		action.init(workbenchWindow());
		if (new FunctionSwitcher().isFreeUser()) {
			System.out.println("免费用户：比对功能不对免费用户开放，ContrastAction.run 不打开任何对话框。");
		}
		action.run(new Action(ContrastAction.ID) {
		});
		System.out.println("ContrastAction.run 已结束。");
		display.dispose();
	}
}
