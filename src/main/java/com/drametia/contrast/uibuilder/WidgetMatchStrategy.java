/*
 * Same three-step strategy for plain SWT widgets: read the main widget's selection, find its
 * match, then apply it to the cascade widget.
 */
package com.drametia.contrast.uibuilder;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Widget;

/**
 * 查询策略
 * 
 */
public abstract class WidgetMatchStrategy {
	public abstract Object getMainWidgetSelection(Widget widget, Event event);

	public abstract Object getCascadeMatchSelection(Widget widget, Object mainControlSelection);

	/**
	 * Takes a single SWT Listener here rather than a ListenerList.
	 */
	public abstract void setCascadeControlSelection(Widget widget, Listener lis, Object cascadeMatchSelection, Event event);

}
