/*
 * Stand-in for the host's column generator: makes the grid's columns from a scheme (key, title,
 * width) and fills each cell through the data viewer registered for the row's class.
 */
package com.drametia.basic.ui.grid;

import com.drametia.basic.ui.grid.dataviewer.EasyDataViewer;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.nebula.jface.gridviewer.GridTreeViewer;
import org.eclipse.nebula.jface.gridviewer.GridViewerColumn;
import org.eclipse.swt.SWT;

public class GridColumnGenerator {

	private final Map<String, GridViewerColumn> columnViewers = new LinkedHashMap<String, GridViewerColumn>();
	private final Map<Class<?>, EasyDataViewer> dataViewers = new HashMap<Class<?>, EasyDataViewer>();

	public void registDataViewer(Class<?> type, EasyDataViewer viewer) {
		dataViewers.put(type, viewer);
	}

	/** Column viewers by column key, in column order. */
	public Map<String, GridViewerColumn> getColumnViewers() {
		return columnViewers;
	}

	void createColumns(GridTreeViewer viewer, String[][] scheme) {
		for (String[] column : scheme) {
			final String key = column[0];
			GridViewerColumn viewerColumn = new GridViewerColumn(viewer, SWT.NONE);
			viewerColumn.getColumn().getTreeColumn().setText(column[1]);
			viewerColumn.getColumn().getTreeColumn().setWidth(Integer.parseInt(column[2]));
			viewerColumn.setLabelProvider(new ColumnLabelProvider() {
				@Override
				public String getText(Object element) {
					EasyDataViewer dataViewer = findViewer(element.getClass());
					return dataViewer == null ? "" : dataViewer.getText(element, key);
				}
			});
			columnViewers.put(key, viewerColumn);
		}
	}

	private EasyDataViewer findViewer(Class<?> type) {
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			if (dataViewers.containsKey(c)) {
				return dataViewers.get(c);
			}
		}
		return null;
	}
}
