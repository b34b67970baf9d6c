/*
 * Stand-in for the host workbench's view handling. The workbench is not here: project views are
 * opened in one plain window, one page each, keyed by view id and secondary id; the view shown
 * last is the active one, and its project the active project.
 */
package com.drametia.mole.commonui.workbench.internal;

import com.drametia.atom.shell.frame.views.ProjectDetailView;
import com.drametia.mole.project.projectmanager.ProjectHelperManager;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.PartInitException;

public class ViewInternalUtil {

	private static class Page {
		String id;
		String secondaryId;
		ProjectDetailView view;
		Composite body;
		IViewReference reference;
	}

	private static final List<Page> PAGES = new ArrayList<Page>();
	private static Shell window;
	private static Page active;

	/** The window that holds the views, made on first use. */
	public static Shell getWindow() {
		if (window == null || window.isDisposed()) {
			window = new Shell(Display.getDefault());
			window.setText("工程");
			window.setLayout(new StackLayout());
			window.setSize(1000, 700);
		}
		return window;
	}

	public static void showView(String id, String secondaryId) {
		Page page = find(id, secondaryId);
		if (page == null) {
			page = open(id, secondaryId);
		}
		active = page;
		// As in the host, the shown view's project (the one open under its secondary id) becomes
		// the active project.
		ProjectHelperManager.getInstance().setActiveProjectBrfID(Long.parseLong(secondaryId));
		((StackLayout) getWindow().getLayout()).topControl = page.body;
		getWindow().layout();
	}

	private static Page open(String id, String secondaryId) {
		final Page page = new Page();
		page.id = id;
		page.secondaryId = secondaryId;
		page.view = new ProjectDetailView();
		page.body = new Composite(getWindow(), SWT.NONE);
		page.body.setLayout(new FillLayout());
		ClassLoader loader = ViewInternalUtil.class.getClassLoader();
		// Every view site method other than getId, getSecondaryId, getShell and getPart answers
		// false, 0 or null here, so getPage, getWorkbenchWindow and getActionBars give null,
		// unlike the Eclipse workbench, where a view's site gives the page, window and action bars
		// it belongs to.
		IViewSite site = (IViewSite) Proxy.newProxyInstance(loader, new Class<?>[] { IViewSite.class },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						switch (method.getName()) {
						case "getId": return page.id;
						case "getSecondaryId": return page.secondaryId;
						case "getShell": return getWindow();
						case "getPart": return page.view;
						default: return defaultValue(method.getReturnType());
						}
					}
				});
		// Only the ids, the view, equals and hashCode are answered; getPage, getPartName and
		// getTitle give null here, unlike the Eclipse workbench, where a view reference gives its
		// page, name and title.
		page.reference = (IViewReference) Proxy.newProxyInstance(loader, new Class<?>[] { IViewReference.class },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						switch (method.getName()) {
						case "getId": return page.id;
						case "getSecondaryId": return page.secondaryId;
						case "getPart": case "getView": return page.view;
						case "equals": return proxy == args[0];
						case "hashCode": return System.identityHashCode(proxy);
						default: return defaultValue(method.getReturnType());
						}
					}
				});
		try {
			page.view.init(site);
		} catch (PartInitException e) {
			throw new IllegalStateException(e);
		}
		page.view.createPartControl(page.body);
		PAGES.add(page);
		return page;
	}

	private static Object defaultValue(Class<?> type) {
		return type == boolean.class ? Boolean.FALSE : type == int.class ? Integer.valueOf(0) : null;
	}

	public static void hideView(String id, String secondaryId) {
		Page page = find(id, secondaryId);
		if (page == null) {
			return;
		}
		PAGES.remove(page);
		page.view.dispose();
		page.body.dispose();
		if (active == page) {
			active = PAGES.isEmpty() ? null : PAGES.get(PAGES.size() - 1);
			((StackLayout) getWindow().getLayout()).topControl = active == null ? null : active.body;
			getWindow().layout();
		}
	}

	public static IViewReference[] getActivePerspectiveViewRef() {
		IViewReference[] refs = new IViewReference[PAGES.size()];
		for (int i = 0; i < refs.length; i++) {
			refs[i] = PAGES.get(i).reference;
		}
		return refs;
	}

	/** The view shown last, or null. */
	public static ProjectDetailView getActiveView() {
		return active == null ? null : active.view;
	}

	private static Page find(String id, String secondaryId) {
		for (Page page : PAGES) {
			if (page.id.equals(id) && page.secondaryId.equals(secondaryId)) {
				return page;
			}
		}
		return null;
	}
}
