/*
 * Dispatches an SWT event on a main widget to its linked widgets. Under a key that getDataKey
 * derives from the event type, the main widget holds a Tuples of (widget, Listener[]) pairs. A
 * strategy chosen by the main widget's exact class computes the matching selection for each linked
 * widget and applies it through each of that widget's listeners. Focus then returns to the main
 * widget.
 */
package com.drametia.contrast.uibuilder;

import com.drametia.support.tuple.Tuple;
import com.drametia.support.tuple.Tuples;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Widget;

public class WidgetListener implements Listener {



	@SuppressWarnings("rawtypes")
	@Override
	public void handleEvent(Event event) {
		try {
			Widget mainWidget = event.widget;
			if (mainWidget == null) {
				return;
			}
			// Registration must store the pairs under the same getDataKey value; for example
			// SWT.Selection maps to "SWT.Selection".
			Tuples cascadeWidgets = (Tuples) mainWidget.getData(getDataKey(event.type));
			if (cascadeWidgets == null) {
				return;
			}
			// Lookup is by exact runtime class, so a subclass of a registered type gets no
			// strategy and only refocusing happens.
			WidgetMatchStrategy mathcStrategy = getMatchStrategy(mainWidget);
			if(mathcStrategy!=null){
				for (Tuple cascadeWidgetTuple : (List<Tuple>) cascadeWidgets.getTuples()) {
					Object mainSelection = mathcStrategy.getMainWidgetSelection(mainWidget, event);
					for (Listener listenner : (Listener[]) cascadeWidgetTuple.right()) {
						// The match is recomputed for each listener of the same linked widget.
						Object mathSelection = mathcStrategy.getCascadeMatchSelection((Widget) cascadeWidgetTuple.left(), mainSelection);
						mathcStrategy.setCascadeControlSelection((Widget) cascadeWidgetTuple.left(), listenner, mathSelection, event);
					}
				}
			}			
			if (mainWidget instanceof Control) {
				((Control) mainWidget).forceFocus();
			}
		} catch (WidgetListenerException e) {
			
		}
	}

	private WidgetMatchStrategy getMatchStrategy(Widget mainWidget) {
		try{
			WidgetMatchStrategy resultStrategy = WidgetMatchStrategyFactory.getHandler(mainWidget.getClass());
			return resultStrategy;
		} catch(WidgetListenerException e){
			
		}
		return null;
	}



	/**
	 * Maps each listed event type to its own fixed key string; every other type shares "cascade".
	 */
	public static String getDataKey(int type) {
		String dataKey= "cascade";
		try{
			switch (type) {
				case SWT.Selection:
					dataKey= "SWT.Selection";
					break;
				case SWT.KeyUp:
					dataKey="SWT.KeyUp";
					break;
				case SWT.MouseDown:
					dataKey="SWT.MouseDown";
					break;
				case SWT.MouseWheel:
					dataKey="SWT.MouseWheel";
					break;
				case SWT.V_SCROLL:
					dataKey="SWT.V_SCROLL";
					break;
				case SWT.H_SCROLL:
					dataKey="SWT.H_SCROLL";
					break;
				case SWT.Expand:
					dataKey="SWT.Expand";
					break;
				case SWT.Collapse:
					dataKey="SWT.Collapse";
					break;
				default:
						dataKey="cascade";
					break;
			}
		} catch(WidgetListenerException e){
			return null;
		}
		return dataKey;
	}
}
