/*
 * Abstract strategy that reads a main viewer's selection from an event, finds the matching value
 * in a cascade viewer, and then sets that value there.
 */
package com.drametia.contrast.uibuilder;

import org.eclipse.core.runtime.ListenerList;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Event;

/**
 * 查询策略
 *
 */
public abstract class ViewerMatchStrategy {
	public abstract Object getMainViewerSelection(Viewer vwer, Event event);

	public abstract Object getCascadeMatchSelection(Viewer cascadeViewer, Object mainViewerSelection);

	/**
	 * Besides the matched value, it receives a listener list and the triggering event.
	 */
	public abstract void setCascadeViewerSelection(Viewer cascadeViewer, ListenerList lis, Object cascadeMatchSelection, Event event);

}
