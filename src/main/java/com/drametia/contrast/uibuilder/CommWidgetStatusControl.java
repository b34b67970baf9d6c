/*
 * Makes one control unresponsive for a while and later restores it. For trees, grids and tables,
 * disableControl hides and detaches the context menu and strips chosen key and mouse listeners,
 * saving them by event type. For buttons, text fields, combos and toolbars it saves the enabled
 * flag and disables the control. resume reattaches the menu, reapplies the saved flag, re-adds the
 * saved listeners and empties the record. All state is per instance, so each disable pairs with a
 * resume on the same control.
 */
package com.drametia.contrast.uibuilder;

import com.drametia.support.tools.CollectionUtil;
import com.drametia.support.tuple.Tuple;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TypedListener;
import org.eclipse.swt.widgets.Widget;

/**
 * Disables and restores the state of common controls.
 * 
 */
public class CommWidgetStatusControl implements IControlStatus {

	/**
	 * the original menu of the control.
	 */
	private Menu oldMenu;

	/**
	 * the original enabled state of the control.
	 */
	private boolean oldEnable = true;
	/**
	 * listeners removed from the control, by event type.
	 */
	private List<Tuple<Integer, List<Listener>>> removeListeners;

	/**
	 * new instance.
	 */
	public CommWidgetStatusControl() {
		removeListeners = new ArrayList<Tuple<Integer, List<Listener>>>();
	}

	@Override
	public void disableControl(Control control) {
		if (control instanceof Tree || control instanceof Grid
				|| control instanceof Table) {
			// The menu is saved before clearing so resume can reattach it; a control without a
			// menu leaves oldMenu null and resume skips the menu step.
			oldMenu = control.getMenu();
			if (oldMenu != null) {
				oldMenu.setVisible(false);
				control.setMenu(null);
			}
			// Only key and mouse-down or double-click listeners are stripped; selection and other
			// listeners keep running.
			deactiveListner(control, SWT.KeyDown);
			deactiveListner(control, SWT.KeyUp);
			deactiveListner(control, SWT.MouseDown);
			deactiveListner(control, SWT.MouseDoubleClick);
		} else if (control instanceof Button || control instanceof Text
				|| control instanceof Combo || control instanceof ToolBar) {
			// oldEnable starts true, so resume on a tree-type control enables it unless this
			// instance earlier saved false.
			oldEnable = control.getEnabled();
			control.setEnabled(false);
		}
	}
	/**
	 * remove the application's listeners of the given event type from the control.
	 * @param control control
	 * @param eventId event type.
	 */
	private void deactiveListner(Control control, int eventId) {
		Listener[] listners = control.getListeners(eventId);
		List<Listener> deactives = new ArrayList<Listener>();
		for (Listener listener : listners) {
			if (listener instanceof TypedListener) {
				TypedListener tl = (TypedListener) listener;
				String listnerName = tl.getEventListener().getClass().getName();
				// A typed listener is removed only if its wrapped class name has the application's
				// package prefix and is not WidgetListener, a common-widget class, a class ending
				// in .WidgetListener or a GridTreeViewerCustomEventUtil inner class, so cascade
				// listeners stay active.
				if (listnerName.equals(WidgetListener.class.getName())
						|| listnerName
								.startsWith("com.drametia.ui.common.widget.")
						|| listnerName.endsWith(".WidgetListener")
						|| listnerName.contains("GridTreeViewerCustomEventUtil$")
						|| !listnerName.contains("com.drametia.")) {
					continue;
				}
				control.removeListener(eventId, listener);
				deactives.add(listener);
			} else {
				// Untyped listeners follow a shorter rule: removed when the class name has the
				// application prefix and is not exactly WidgetListener.
				if (listener.getClass().getName()
						.equals(WidgetListener.class.getName())) {
					continue;
				}
				if (!listener.getClass().getName().contains(".drametia.")) {
					continue;
				}
				control.removeListener(eventId, listener);
				deactives.add(listener);
			}
		}
		// An entry is recorded even when nothing was removed; resume then re-adds nothing for it.
		removeListeners.add(new Tuple<Integer, List<Listener>>(eventId,
				deactives));
	}

	@Override
	public void resume(Control control) {
		if (oldMenu != null) {
			control.setMenu(oldMenu);
			// When the control is disposed, its current menu tree is torn down depth first,
			// removing each item's selection listeners before disposing it; the isDisposed check
			// makes a repeated run do nothing.
			control.addDisposeListener(new DisposeListener() {

				@Override
				public void widgetDisposed(DisposeEvent e) {
					Widget w = e.widget;
					
					if (w instanceof Control) {
						disposeMenu(((Control) w).getMenu());
					}
				}

				private void disposeMenu(Menu m) {
					if (m != null && !m.isDisposed()) {
						MenuItem[] items = m.getItems();
						if (!CollectionUtil.isEmpty(items)) {
							for (MenuItem i : items) {
								disposeMenu(i.getMenu());
								Listener[] listeners = i
										.getListeners(SWT.Selection);
								if (!CollectionUtil.isEmpty(listeners)) {
									for (Listener l : listeners) {
										i.removeListener(SWT.Selection, l);
									}
								}

								listeners = i.getListeners(SWT.DefaultSelection);
								if (!CollectionUtil.isEmpty(listeners)) {
									for (Listener l : listeners) {
										i.removeListener(SWT.DefaultSelection, l);
									}
								}
								i.dispose();
							}
						}
						m.dispose();
					}
				}

			});
		}
		control.setEnabled(oldEnable);
		if (!CollectionUtil.isEmpty(removeListeners)) {
			for (Tuple<Integer, List<Listener>> listener : removeListeners) {
				for (Listener item : listener.right()) {
					// Restored listeners are appended after those still registered, so their call
					// order relative to them can differ from before disabling.
					control.addListener(listener.left(), item);
				}
				listener.right().clear();
			}
			// Clearing here lets the next disableControl start with an empty record.
			removeListeners.clear();
		}
	}
}
