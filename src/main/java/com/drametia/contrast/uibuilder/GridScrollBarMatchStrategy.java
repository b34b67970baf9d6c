/*
 * Mirrors the position of one scroll bar onto another. It produces no selection to match, so all
 * the work is in setCascadeControlSelection. That method copies the source bar's position to the
 * cascade bar and notifies the listener with a fresh event aimed at the cascade bar.
 */
package com.drametia.contrast.uibuilder;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ScrollBar;
import org.eclipse.swt.widgets.Widget;

public class GridScrollBarMatchStrategy extends WidgetMatchStrategy {

	@Override
	public Object getMainWidgetSelection(Widget pWidget, Event pEvent) {
		return null;
	}

	@Override
	public Object getCascadeMatchSelection(Widget pCascadeWidget, Object pParam) {
		return null;
	}

	@Override
	public void setCascadeControlSelection(Widget pCascadeWidget, Listener pListener, Object pCascadeMatchSelection, Event event) {
		try {
			ScrollBar curSrcBar = (ScrollBar)pCascadeWidget;
			ScrollBar mainSrcBar = (ScrollBar) event.widget;
			curSrcBar.setSelection(mainSrcBar.getSelection());
			
			Event observeEvent = new Event();
			observeEvent.widget = curSrcBar;
			pListener.handleEvent(observeEvent);
		} catch(GridScrollBarMatchStrategyException e) {
			
		}
	}
}
