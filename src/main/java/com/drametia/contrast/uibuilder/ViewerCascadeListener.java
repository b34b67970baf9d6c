/*
 * Propagates an event from a main JFace viewer to linked viewers. The event's widget carries,
 * under EVENT_TAG, a tuple of the main viewer and its list of (viewer, listeners) pairs. For each
 * linked viewer whose control is still alive, the strategy maps the main selection to a match and
 * applies it. During the pass this listener is detached from the main control and redraw is off;
 * both are restored at the end, also when the pass fails.
 */
package com.drametia.contrast.uibuilder;

import com.drametia.support.tuple.Tuple;
import com.drametia.support.tuple.Tuples;

import org.eclipse.core.runtime.ListenerList;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.nebula.jface.gridviewer.GridTreeViewer;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * 
 * viewer联动监听器
 * 
 *
 */
public class ViewerCascadeListener implements Listener {

	/*
	 * viewer 内部控件事件与viewer 之外的联动同步，使用自定义的listener 
	 */
	
	public static final String EVENT_TAG = "viewercascade";   //要触发联动viewer的监听器的注册标识
	
	@Override
	public void handleEvent(Event event) {  
			Tuple<Viewer,Tuples<Viewer,ListenerList>> mainViewer = (Tuple<Viewer,Tuples<Viewer,ListenerList>>)event.widget.getData(EVENT_TAG);
			if(mainViewer ==null){
				return;
			}
			Viewer upViewer = mainViewer.left();
			Control target = upViewer.getControl();
			// Removing this listener for the event type keeps events raised on the main control
			// during the pass from re-entering handleEvent.
			target.setRedraw(false);
			target.removeListener(event.type, this);
			try {
				Tuples<Viewer,ListenerList> downViewers = mainViewer.right();
				ViewerMatchStrategy mathcStrategy = this.getViewMatchStrategy(upViewer);
				for(Tuple<Viewer,ListenerList> downViewerTuple: downViewers.getTuples()){
					if(downViewerTuple.left().getControl().isDisposed()){
						continue;
					}
					// The main selection is fetched inside the loop, once for each linked viewer.
					Object mainSelection = mathcStrategy.getMainViewerSelection(upViewer, event);
					if(mainSelection== null){
						continue;
					}
					Object cascSelection = mathcStrategy.getCascadeMatchSelection(downViewerTuple.left(), mainSelection);
					if(cascSelection == null){
						continue;
					}
					mathcStrategy.setCascadeViewerSelection(downViewerTuple.left(), downViewerTuple.right(), cascSelection, event);
				}
				target.forceFocus();
			} finally {
				// Restored even when a strategy call fails, so the main control keeps painting
				// and cascading.
				target.addListener(event.type, this);
				target.setRedraw(true);
			}
	}

	/**
	 * Every viewer type gets a TreeViewerMatchStrategy, GridTreeViewer included.
	 */
	private ViewerMatchStrategy getViewMatchStrategy(Viewer mainViewer) {
		try{
			ViewerMatchStrategy resultStrategy = new TreeViewerMatchStrategy();			
			if(mainViewer instanceof GridTreeViewer){		
				resultStrategy = new TreeViewerMatchStrategy();	
			}
			return resultStrategy;
		} catch(ViewerCascadeListenerException e){
		}
		return null;
	}

}
