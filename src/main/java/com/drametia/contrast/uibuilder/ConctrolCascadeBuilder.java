/*
 * Links matching widgets so an event on one can reach the listeners of its partners. Each linked
 * widget gets one shared static listener for an event type and, in its widget data, the partner
 * widgets' current listeners for that type. Viewers get a shared cascade listener and the partner
 * viewers' selection-changed listener lists under the key "viewercascade". doControlCascade walks
 * two control trees side by side, pairing children of the same exact class and wiring tab folders,
 * trees and grids with their scroll bars. removeControlCascade and removeViewerCascade clear the
 * same data keys and detach the shared listeners.
 */
package com.drametia.contrast.uibuilder;

import com.drametia.support.tools.ClassUtil;
import com.drametia.support.tools.CollectionUtil;
import com.drametia.support.tuple.Tuple;
import com.drametia.support.tuple.Tuples;
import com.drametia.ui.common.widget.HCTabFolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.ListenerList;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ScrollBar;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.Widget;

/**
 * Builds and removes event cascades between matching controls and viewers.
 * 
 */
public class ConctrolCascadeBuilder {

	/**
	 * shared control cascade listener.
	 */
	private static final WidgetListener controlListener;

	/**
	 * shared viewer cascade listener.
	 */
	private static final ViewerCascadeListener VIEWCASCADELISTENER;

	static {
		// One instance of each listener is registered on every linked widget, so per-widget state
		// lives in widget data and removal can target this exact object.
		controlListener = new WidgetListener();
		VIEWCASCADELISTENER = new ViewerCascadeListener();
	}

	/**
	 * the cascade control.
	 *
	 * @param <E> the control type.
	 * @param items the item list.
	 * @param listenType listen type.
	 * @param controlEventType monitoring events.
	 */
	public static <E extends Widget> void buildCascadeControl(List<E> items,
			int listenType, int controlEventType) {
		// Null or empty lists do nothing.
		if (CollectionUtil.isEmpty(items)) {
			return;
		}
		for (Widget item : items) {
			Listener[] ls = item.getListeners(controlEventType);
			// Dropping the shared listener first keeps a rebuild from registering it twice.
			if (containListener(ls, WidgetListener.class)) {
				item.removeListener(controlEventType, controlListener);
			}
			// For a pair [s, d], s stores d's listeners and d stores s's. The snapshot is taken
			// now, so listeners added to a partner later are not in it; excluding WidgetListener
			// instances keeps the shared listener out of the stored lists.
			List<E> otherItems = getOtherItems((E) item, items);
			Tuples<E, Listener[]> listeners = getControlListeners(otherItems,
					listenType, WidgetListener.class);
			// The data key comes from listenType, while the listener is attached for
			// controlEventType; every call shown passes the same value for both.
			item.setData(WidgetListener.getDataKey(listenType), listeners);
			item.addListener(controlEventType, controlListener);
		}
	}

	/**
	 * collect each widget's listeners of the given type, excluding instances of the given class.
	 *
	 * @param <E> control type.
	 * @param items item list.
	 * @param listenerType event listener type.
	 * @param listenerClass listener class to exclude.
	 * @return the widgets with their remaining listeners.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static <E extends Widget> Tuples<E, Listener[]> getControlListeners(List<E> items,
			int listenerType, Class<?> listenerClass) {
		Tuples ts = new Tuples<E, Listener[]>();
		for (E item : items) {
			List<Listener> ls = CollectionUtil.asList(item
					.getListeners(listenerType));
			Iterator<Listener> it = ls.iterator();
			while (it.hasNext()) {
				Listener item1 = it.next();
				// isInstance also removes subclasses of the excluded class.
				if (listenerClass.isInstance(item1)) {
					it.remove();
				}
			}
			// Widgets left with no listeners are omitted, so the result can be shorter than items.
			if (!CollectionUtil.isEmpty(ls)) {
				ts.add(item, ls.toArray(new Listener[0]));
			}
		}
		return ts;
	}

	/**
	 * whether the listener array contains an instance of the given listener type.
	 * 
	 * @param ls event listener list.
	 * @param listenerClass listener type.
	 * @return if contains is true, otherwise it is false .
	 */
	private static boolean containListener(Listener[] ls, Class<?> listenerClass) {
		// Null or empty arrays report false.
		if (CollectionUtil.isEmpty(ls)) {
			return false;
		}
		for (Listener l : ls) {
			if (listenerClass.isInstance(l)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * collect the selection changed listeners of the viewers.
	 * 
	 * @param items viewer list.
	 * @return the viewers with their selection changed listeners.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static Tuples<Viewer, ListenerList> getViewerSelectChangeListeners(
			List<Viewer> items) {
		Tuples listeners = new Tuples<Viewer, ListenerList>();
		for (Viewer item : items) {
			// Reads Viewer's private selectionChangedListeners field by reflection; viewers where
			// it is null are skipped.
			ListenerList field = (ListenerList) ClassUtil.getFieldValue(
					Viewer.class, "selectionChangedListeners", item);
			if (field == null) {
				continue;
			}
			listeners.add(item, field);
		}
		return listeners;
	}

	/**
	 * the items of the list other than the given one.
	 * 
	 * @param <E> the item type.
	 * @param source item to leave out.
	 * @param items item list.
	 * @return the other items of the list.
	 */
	private static <E> List<E> getOtherItems(E source, List<E> items) {
		try {
			List<E> results = new ArrayList<E>();
			for (E item : items) {
				// Identity comparison: equal but distinct objects stay, and every occurrence of
				// source itself is dropped; for [a, b, c] with source b the result is [a, c].
				if (item != source) {
					results.add(item);
				}
			}
			return results;
		} catch (ParseException e) {
		}
		return null;
	}

	/**
	 * the control cascade.
	 * 
	 * @param source source control list.
	 * @param dests objective control list.
	 */
	public static void doControlCascade(Control[] source, Control[] dests) {
		int dsIndex = 0;
		for (int i = 0; i < source.length; i++) {
			Control s = source[i];
			// When the previous source used up the destinations, the search restarts from the
			// first one.
			if (dsIndex == dests.length) {
				dsIndex = 0;
			}
			// Destinations are scanned forward from dsIndex for the first control of exactly the
			// same class. Example: sources [Text, Grid, Text], dests [Grid, Text]: the first Text
			// skips Grid and pairs with index 1 (dsIndex 2); Grid wraps to 0 and pairs there
			// (dsIndex 1); the last Text pairs with index 1.
			while (dsIndex < dests.length) {
				Control d = dests[dsIndex];
				if (s.getClass() != d.getClass()) {
					dsIndex++;
					continue;
				}
				dealControl(s, d);
				// d has the same class as s, so it is also a Composite; children are paired
				// recursively by the same rule.
				if (s instanceof Composite) {
					Control[] ss = ((Composite) s).getChildren();
					if (!CollectionUtil.isEmpty(ss)) {
						doControlCascade(
								((Composite) s).getChildren(),
								((Composite) d).getChildren());
					}
				}
				dsIndex++;
				break;
			}
		}

	}

	/**
	 * cascade the selection of two viewers.
	 * 
	 * @param viewer1 viewer.
	 * @param viewer2 contrast the viewer.
	 */
	public static void dealViewer(Viewer viewer1, Viewer viewer2) {
		try {
			List<Viewer> items = CollectionUtil.createList(viewer1, viewer2);
			// Selection cascade only; each viewer becomes the other's partner.
			buildCascadeViewer(items, SWT.Selection);
		} catch (ParseException e) {
		}

	}

	/**
	 * the viewer cascade.
	 * 
	 * @param items dealing with viewer list.
	 * @param listenerType listen type.
	 */
	@SuppressWarnings("unchecked")
	public static void buildCascadeViewer(List<Viewer> items, int listenerType) {
		try {
            if (CollectionUtil.isEmpty(items)) {
				return;
			}
			for (Viewer item : items) {
				Control c = item.getControl();
				Listener[] ls = c.getListeners(listenerType);
				// Unlike buildCascadeControl, a viewer that is already linked is skipped, so its
				// stored partners are not refreshed.
				if (containListener(ls, ViewerCascadeListener.class)) {
					continue;
				}
				List<Viewer> otherItems = getOtherItems(item, items);
				Tuples<Viewer, ListenerList> listeners = getViewerSelectChangeListeners(otherItems);
				// The tuple holds the viewer itself and its partners' selection-changed listener
				// lists.
				c.setData("viewercascade",
						new Tuple(item, listeners));
				c.addListener(listenerType, VIEWCASCADELISTENER);
			}
		} catch (ParseException e) {
		}
	}

	/**
	 * remove the selection cascade between two viewers.
	 * 
	 * @param viewer1 viewer.
	 * @param viewer2 contrast the viewer.
	 */
	public static void removeViewerCascade(Viewer viewer1, Viewer viewer2) {
		try {
			// Data is cleared on both controls, then the Selection listeners of exactly class
			// ViewerCascadeListener are removed.
			viewer1.getControl().setData("viewercascade",
					null);
			viewer2.getControl().setData("viewercascade",
					null);
			removeCascadeListiner(viewer1.getControl(), SWT.Selection,
					ViewerCascadeListener.class);
			removeCascadeListiner(viewer2.getControl(), SWT.Selection,
					ViewerCascadeListener.class);
		} catch (ParseException e) {
		}

	}

	/**
	 * delete the interface control cascade.
	 * 
	 * @param source source control list.
	 * @param dests objective control list.
	 */
	public static void removeControlCascade(Control[] source, Control[] dests) {
		int dsIndex = 0;
		for (int i = 0; i < source.length; i++) {
			Control s = source[i];
			// Same forward pairing as doControlCascade, restarting from the first destination
			// when the previous source used them up, so every pair it linked is found again.
			if (dsIndex == dests.length) {
				dsIndex = 0;
			}
			while (dsIndex < dests.length) {
				Control d = dests[dsIndex];
				if (s.getClass() != d.getClass()) {
					dsIndex++;
					continue;
				}
				doRemoveCascade(s, d);
				if (s instanceof Composite) {
					Control[] ss = ((Composite) s).getChildren();
					if (!CollectionUtil.isEmpty(ss)) {
						removeControlCascade(
								((Composite) s).getChildren(),
								((Composite) d).getChildren());
					}
				}
				dsIndex++;
				break;
			}
		}
	}

	/**
	 * remove the cascade between two matching controls.
	 * 
	 * @param s source control.
	 * @param d objective control.
	 */
	private static void doRemoveCascade(Control s, Control d) {
		// Mirrors dealControl per class: clears each data key it set and removes the shared
		// listener for that event on both controls.
		if (s.getClass() == HCTabFolder.class
				|| s.getClass() == CTabFolder.class) {
			s.setData(WidgetListener.getDataKey(SWT.Selection), null);
			s.setData(WidgetListener.getDataKey(SWT.MouseDown), null);
			d.setData(WidgetListener.getDataKey(SWT.Selection), null);
			d.setData(WidgetListener.getDataKey(SWT.MouseDown), null);
			removeCascadeListiner(s, SWT.Selection, WidgetListener.class);
			removeCascadeListiner(s, SWT.MouseDown, WidgetListener.class);
			removeCascadeListiner(d, SWT.Selection, WidgetListener.class);
			removeCascadeListiner(d, SWT.MouseDown, WidgetListener.class);
		} else if (s.getClass() == Tree.class) {
			s.setData(WidgetListener.getDataKey(SWT.Collapse), null);
			s.setData(WidgetListener.getDataKey(SWT.Expand), null);
			d.setData(WidgetListener.getDataKey(SWT.Collapse), null);
			d.setData(WidgetListener.getDataKey(SWT.Expand), null);
			removeCascadeListiner(s, SWT.Collapse, WidgetListener.class);
			removeCascadeListiner(s, SWT.Expand, WidgetListener.class);
			removeCascadeListiner(d, SWT.Collapse, WidgetListener.class);
			removeCascadeListiner(d, SWT.Expand, WidgetListener.class);
		} else if (s.getClass() == Grid.class) {
			s.setData(WidgetListener.getDataKey(SWT.Selection), null);
			s.setData(WidgetListener.getDataKey(SWT.MouseWheel), null);
			s.setData(WidgetListener.getDataKey(SWT.KeyUp), null);
			s.setData(WidgetListener.getDataKey(SWT.Expand), null);
			s.setData(WidgetListener.getDataKey(SWT.Collapse), null);
			d.setData(WidgetListener.getDataKey(SWT.Selection), null);
			d.setData(WidgetListener.getDataKey(SWT.MouseWheel), null);
			d.setData(WidgetListener.getDataKey(SWT.KeyUp), null);
			d.setData(WidgetListener.getDataKey(SWT.Expand), null);
			d.setData(WidgetListener.getDataKey(SWT.Collapse), null);
			removeCascadeListiner(s, SWT.Selection, WidgetListener.class);
			removeCascadeListiner(s, SWT.MouseWheel, WidgetListener.class);
			removeCascadeListiner(s, SWT.KeyUp, WidgetListener.class);
			removeCascadeListiner(s, SWT.Expand, WidgetListener.class);
			removeCascadeListiner(s, SWT.Collapse, WidgetListener.class);
			removeCascadeListiner(d, SWT.Selection, WidgetListener.class);
			removeCascadeListiner(d, SWT.MouseWheel, WidgetListener.class);
			removeCascadeListiner(d, SWT.KeyUp, WidgetListener.class);
			removeCascadeListiner(d, SWT.Expand, WidgetListener.class);
			removeCascadeListiner(d, SWT.Collapse, WidgetListener.class);
			// Scroll bars are read from the grids' verticalBar and horizontalBar fields; cleanup
			// runs only when the source grid has that bar.
			List<Control> list = CollectionUtil.createList(s, d);
			@SuppressWarnings("unchecked")
			List<ScrollBar> vsb = CollectionUtil.getFieldList(list,
					"verticalBar", ScrollBar.class);
			if (vsb.get(0) != null) {
				vsb.get(0).setData(WidgetListener.getDataKey(SWT.Selection),
						null);
				vsb.get(1).setData(WidgetListener.getDataKey(SWT.Selection),
						null);
				removeCascadeListiner(vsb.get(0), SWT.Selection,
						WidgetListener.class);
				removeCascadeListiner(vsb.get(1), SWT.Selection,
						WidgetListener.class);
			}
			@SuppressWarnings("unchecked")
			List<ScrollBar> hsb = CollectionUtil.getFieldList(list,
					"horizontalBar", ScrollBar.class);
			if (hsb.get(0) != null) {
				hsb.get(0).setData(WidgetListener.getDataKey(SWT.Selection),
						null);
				hsb.get(1).setData(WidgetListener.getDataKey(SWT.Selection),
						null);
				removeCascadeListiner(hsb.get(0), SWT.Selection,
						WidgetListener.class);
				removeCascadeListiner(hsb.get(1), SWT.Selection,
						WidgetListener.class);
			}
		}
	}

	/**
	 * delete the cascade listener.
	 * 
	 * @param w control.
	 * @param listenType listen type.
	 * @param listenerClass exact class of the listeners to remove.
	 */
	private static void removeCascadeListiner(Widget w, int listenType,
			Class<?> listenerClass) {
		Listener[] ls = w.getListeners(listenType);
		if (CollectionUtil.isEmpty(ls)) {
			return;
		}
		for (Listener l : ls) {
			// Exact class match, so subclasses of listenerClass stay registered, unlike the
			// isInstance test in containListener.
			if (l.getClass() == listenerClass) {
				w.removeListener(listenType, l);
			}
		}
	}

	/**
	 * build the cascade between a source control and its matching control.
	 * 
	 * @param s source control.
	 * @param d objective individual controls.
	 */
	private static void dealControl(Control s, Control d) {
		// Class tests are exact: a subclass of Tree or Grid, or a tab folder other than these two,
		// gets no cascade. Each buildCascadeControl call uses the same event type for the data key
		// and the attached listener.
		List<Control> list = CollectionUtil.createList(s, d);
		if (s.getClass() == HCTabFolder.class
				|| s.getClass() == CTabFolder.class) {
			buildCascadeControl(list, SWT.Selection, SWT.Selection);
			buildCascadeControl(list, SWT.MouseDown,
					SWT.MouseDown);
		} else if (s.getClass() == Tree.class) {
			buildCascadeControl(list, SWT.Collapse, SWT.Collapse);
			buildCascadeControl(list, SWT.Expand, SWT.Expand);
		} else if (s.getClass() == Grid.class) {
			buildCascadeControl(list, SWT.Selection, SWT.Selection);
			buildCascadeControl(list, SWT.MouseWheel, SWT.MouseWheel);
			buildCascadeControl(list, SWT.KeyUp, SWT.KeyUp);
			buildCascadeControl(list, SWT.Expand, SWT.Expand);
			buildCascadeControl(list, SWT.Collapse, SWT.Collapse);
			@SuppressWarnings("unchecked")
			List<ScrollBar> vsb = CollectionUtil.getFieldList(list,
					"verticalBar", ScrollBar.class);
			// The bars of both grids are paired when the source grid has one, so scroll bar
			// selection listeners are linked as well.
			if (vsb.get(0) != null) {
				buildCascadeControl(vsb, SWT.Selection, SWT.Selection);
			}
			@SuppressWarnings("unchecked")
			List<ScrollBar> hsb = CollectionUtil.getFieldList(list,
					"horizontalBar", ScrollBar.class);
			if (hsb.get(0) != null) {
				buildCascadeControl(hsb, SWT.Selection, SWT.Selection);
			}
		}
	}
}
