/*
 * Match strategy for tab folders. The main folder's selection is reported as its selected tab
 * index, and that index is passed through unchanged as the cascade value. Applying it selects the
 * same index on a cascaded folder, then hands that folder's listener a fresh event of the source
 * event's type.
 */
package com.drametia.contrast.uibuilder;

import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Widget;

/**
 * Match strategy for CTabFolder controls.
 *
 */
public class CTabFolderMatchStrategy extends WidgetMatchStrategy{

	@Override
	public Object getMainWidgetSelection(Widget widget, Event event) {
		try {
			CTabFolder tf = (CTabFolder) widget;
			return tf.getSelectionIndex();
		} catch (MatchException e) {
		}
		return null;
	}

	@Override
	public Object getCascadeMatchSelection(Widget widget, Object item) {
		return item;
	}

	@Override
	public void setCascadeControlSelection(Widget widget, Listener listener, Object item, Event event) {
		try {
			// A MouseListener target gets neither the tab change nor a replayed event.
			if (listener instanceof MouseListener) {
				return ;
			}
			CTabFolder tf = (CTabFolder) widget;
			if (tf.isDisposed()) {
				return ;
			}
			tf.setSelection((Integer) item);
			Event ev = new Event();
			ev.type = event.type;
			ev.widget = tf;
			listener.handleEvent(ev);
		} catch (MatchException e) {
		}
	}

}
