/*
 * Stand-in for the host's grid owner: a panel that shows items in a GridTreeViewer with columns
 * made by a column generator.
 */
package com.drametia.uiutils.grid;

import com.drametia.basic.ui.grid.GridColumnGenerator;

import org.eclipse.nebula.jface.gridviewer.GridTreeViewer;

public interface IGridTreeViewerProvider {

	GridTreeViewer getGridTreeViewer();

	GridColumnGenerator getColumnGenerator();
}
