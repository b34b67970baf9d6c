/*
 * Makes the columns of a grid tree viewer read-only while the grid is disabled, and undoes that on
 * resume. disableControl first runs the inherited disabling, then wraps each column's current
 * editing support, reached by reflection, in an UnEditableEditingsupport. resume runs the
 * inherited resume, then unwraps each column whose support is such a wrapper, putting back the
 * support the wrapper carries and clearing the wrapper. The wrapper holds the old support itself,
 * so no map is needed and the viewer reference stays set across repeated cycles.
 */
package com.drametia.contrast.uibuilder;

import com.drametia.support.tools.ClassUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.UnEditableEditingsupport;
import org.eclipse.jface.viewers.ViewerColumn;
import org.eclipse.nebula.jface.gridviewer.GridTreeViewer;
import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.swt.widgets.Control;

public class GridEditStatusControl extends CommWidgetStatusControl {

	private GridTreeViewer gridTreeViewer;

	public GridEditStatusControl(GridTreeViewer gridTreeViewer) {
		this.gridTreeViewer = gridTreeViewer;
	}
	
	@Override
	public void disableControl(Control widget) {
		super.disableControl(widget);
		
		Grid grid = (Grid) widget;
		// the viewer column accessors are not public, so they are reached by reflection
		Method getViewerColumnMethod = ClassUtil.findMethod(ColumnViewer.class, "getViewerColumn", int.class);
		if(getViewerColumnMethod == null) {
			return;
		}
		getViewerColumnMethod.setAccessible(true);
		Method getEditingSupportMethod = ClassUtil.findMethod(ViewerColumn.class, "getEditingSupport");
		if(getEditingSupportMethod == null) {
			return;
		}
		getEditingSupportMethod.setAccessible(true);
		for (int i = 0; i < grid.getColumnCount(); i++) {
			try {
				ViewerColumn column = (ViewerColumn) getViewerColumnMethod.invoke(gridTreeViewer, i);
				// Columns for which the viewer returns null are skipped.
				if(column != null) {
					EditingSupport oldEdittingSupport = (EditingSupport) getEditingSupportMethod.invoke(column);
					// Each disableControl call adds one wrapper layer around whatever support is
					// current, and each resume removes one layer.
					column.setEditingSupport(new UnEditableEditingsupport(oldEdittingSupport));
				}
			}  catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void resume(Control widget) {
		super.resume(widget);
		
		// Resume needs the same Grid so it can walk the same column count.
		Grid grid = (Grid) widget;
		Method getViewerColumnMethod = ClassUtil.findMethod(ColumnViewer.class, "getViewerColumn", int.class);
		if(getViewerColumnMethod == null) {
			return;
		}
		getViewerColumnMethod.setAccessible(true);
		Method getEditingSupportMethod = ClassUtil.findMethod(ViewerColumn.class, "getEditingSupport");
		if(getEditingSupportMethod == null) {
			return;
		}
		getEditingSupportMethod.setAccessible(true);
		for (int i = 0; i < grid.getColumnCount(); i++) {
			try {
				ViewerColumn column = (ViewerColumn) getViewerColumnMethod.invoke(gridTreeViewer, i);
				// Columns for which the viewer returns null were skipped when disabling, and are
				// skipped here too.
				if(column == null) {
					continue;
				}
				EditingSupport oldEdittingSupport = (EditingSupport) getEditingSupportMethod.invoke(column);
				
				// Columns whose support is not a wrapper, such as ones that were never disabled,
				// are left unchanged.
				if(oldEdittingSupport instanceof UnEditableEditingsupport) {
					UnEditableEditingsupport oldEdittingSupport2 = (UnEditableEditingsupport) oldEdittingSupport;
					column.setEditingSupport(oldEdittingSupport2.getOldEdittingSupport());
					oldEdittingSupport2.clear();
				}
			}  catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
	}
}
