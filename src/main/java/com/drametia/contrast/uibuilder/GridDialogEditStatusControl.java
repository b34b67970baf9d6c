/*
 * Switches every column of a grid tree viewer to dialog editing while the grid is disabled, and
 * puts the saved editing supports back on resume. disableControl reaches each column's editing
 * support by reflection, records it in a map under the column index, and wraps it in a
 * ShieldDilaogEditorsupport. resume sets each recorded support back on its column and empties the
 * map. resume also drops the viewer reference, so the disableControl-then-resume pairing works
 * once per instance.
 */
package com.drametia.contrast.uibuilder;

import com.drametia.support.tools.ClassUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.ShieldDilaogEditorsupport;
import org.eclipse.jface.viewers.ViewerColumn;
import org.eclipse.nebula.jface.gridviewer.GridTreeViewer;
import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.swt.widgets.Control;

public class GridDialogEditStatusControl extends CommWidgetStatusControl {
	
	/**
	 * Editing support that each column had before disabling, keyed by column index. disableControl
	 * fills it and resume empties it.
	 */
	private Map<Integer, EditingSupport> editSupportMap;
	private GridTreeViewer gridTreeViewer;

	public GridDialogEditStatusControl(GridTreeViewer gridTreeViewer) {
		this.gridTreeViewer = gridTreeViewer;
		editSupportMap = new HashMap<Integer, EditingSupport>();
	}
	
	@Override
	public void disableControl(Control widget) {
		
		// Unlike GridEditStatusControl, this method does not invoke the inherited disableControl,
		// so only the columns' editing supports change. The widget must be a Grid, and its column
		// count bounds the loop.
		Grid grid = (Grid) widget;
		// the viewer column accessors are not public, so they are reached by reflection
		Method getViewerColumnMethod = ClassUtil.findMethod(ColumnViewer.class, "getViewerColumn", int.class);
		// If any accessor cannot be found, the method returns before touching a column. The map
		// stays empty, so resume has nothing to restore.
		if(getViewerColumnMethod == null) {
			return;
		}
		getViewerColumnMethod.setAccessible(true);
		
		Method getEditingSupportMethod = ClassUtil.findMethod(ViewerColumn.class, "getEditingSupport");
		if(getEditingSupportMethod == null) {
			return;
		}
		getEditingSupportMethod.setAccessible(true);
		
		Method getCellEditorMethod = ClassUtil.findMethod(EditingSupport.class, "getCellEditor", Object.class);
		if(getCellEditorMethod == null) {
			return;
		}
		getCellEditorMethod.setAccessible(true);
		
		for (int i = 0; i < grid.getColumnCount(); i++) {
			// A reflection failure on one column is printed and the loop moves on. That column
			// keeps its current support and gets no map entry.
			try {
				ViewerColumn column = (ViewerColumn) getViewerColumnMethod.invoke(gridTreeViewer, i);
				// Columns for which the viewer returns null are skipped.
				if(column == null) {
					continue;
				}
				EditingSupport oldEdittingSupport = (EditingSupport) getEditingSupportMethod.invoke(column);
				
				//保存当前状态
				editSupportMap.put(i, oldEdittingSupport);
				
				//设置成对话框编辑
				ShieldDilaogEditorsupport shieldDilaogEditorsupport = new ShieldDilaogEditorsupport(oldEdittingSupport);
				column.setEditingSupport(shieldDilaogEditorsupport);
				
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
		Method getViewerColumnMethod = ClassUtil.findMethod(ColumnViewer.class, "getViewerColumn", int.class);
		if(getViewerColumnMethod == null) {
			return;
		}
		getViewerColumnMethod.setAccessible(true);
		
		// Only the columns recorded by disableControl are restored. For example, after a
		// three-column grid is disabled the keys are 0, 1 and 2, and each column gets its saved
		// support back.
		Set<Integer> keySet = editSupportMap.keySet();
		for (Integer key : keySet) {
			EditingSupport editSupport = this.editSupportMap.get(key);
			try {
				ViewerColumn column = (ViewerColumn) getViewerColumnMethod.invoke(gridTreeViewer, key);
				column.setEditingSupport(editSupport);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		

		
		// Emptying the map keeps a later resume from setting the same stale supports again.
		editSupportMap.clear();
		
		gridTreeViewer = null;
	}
	
}
