/*
 * Keeps two grids showing the same cell. The selection of the grid that raised an event is taken
 * as a (column, row) point, checked against the size of a cascade grid, and then applied to that
 * grid. getMainWidgetSelection produces the point and getCascadeMatchSelection drops it if the
 * cascade grid cannot hold it. setCascadeControlSelection then selects, focuses and scrolls the
 * cascade grid, and forwards selection or expand/collapse events to the given listener.
 */
package com.drametia.contrast.uibuilder;

import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.nebula.widgets.grid.GridColumn;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ScrollBar;
import org.eclipse.swt.widgets.Widget;

public class GridMatchStrategy extends WidgetMatchStrategy {

	@Override
	public Object getMainWidgetSelection(Widget widget, Event event) {
		Grid grid = (Grid) widget;
		Point cell = null;
		// Only these event types yield a point. Any other type returns null, which the later steps
		// treat as no selection.
		switch (event.type) {
		case SWT.KeyUp:
		case SWT.Selection:
		case SWT.Expand:
		case SWT.Collapse:
		case SWT.ARROW_UP:
		case SWT.ARROW_DOWN:
			cell = grid.getFocusCell();
			if (cell == null) {
				// Without a focus cell, the first column of the selected row is used. For example,
				// a selected row 4 gives point (0, 4), while no selection (index -1) gives null.
				int idx = grid.getSelectionIndex();
				if (idx >= 0) {
					cell = new Point(0, idx);
				}
			}
			break;
		}
		return cell;
	}

	@Override
	public Object getCascadeMatchSelection(Widget widget,
			Object mainWidgetSelection) {
		try {
			if (mainWidgetSelection == null || widget.isDisposed()) {
				return null;
			}

			Grid grid = (Grid) widget;
			Point point = (Point) mainWidgetSelection;

			// A point outside the cascade grid's rows or columns is dropped. For example, (5, 10)
			// against a grid of 8 rows returns null.
			if (point.y >= grid.getItemCount()) {
				return null;
			} else if (grid.getColumnCount() <= point.x) {
				return null;
			}

			return point;
		} catch (GridMatchStrategyException e) {

		}
		return null;
	}

	@Override
	public void setCascadeControlSelection(Widget widget, Listener pListener,
			Object cascadeMatchSelection, Event event) {
		try {
			Grid grid = (Grid) event.widget;
			Grid cascadeGrid = (Grid) widget;

			if (cascadeMatchSelection == null) {
				return;
			}

			Point point = (Point) cascadeMatchSelection;

			cascadeGrid.deselectAll();

			// With cell selection enabled only that one cell is selected; otherwise the whole row
			// is selected.
			if (cascadeGrid.isCellSelectionEnabled()) {
				cascadeGrid.selectCell(point);
			} else {
				cascadeGrid.setSelection(point.y);
			}

			if (point.y < 0 || point.y >= cascadeGrid.getItemCount() || point.x < 0) {
				return;
			}

			GridItem item = cascadeGrid.getItem(point.y);

			cascadeGrid.setFocusItem(item);

			GridColumn column = cascadeGrid.getColumn(point.x);

			cascadeGrid.setFocusColumn(column);

			// The cascade grid's vertical scroll position is copied from the source grid before
			// the item is shown, so both grids scroll together.
			ScrollBar srcHScroll = grid.getVerticalBar();

			ScrollBar desHScroll = cascadeGrid.getVerticalBar();

			desHScroll.setSelection(srcHScroll.getSelection());

			cascadeGrid.showItem(item);

			cascadeGrid.showColumn(column);

			if (event.type == SWT.Selection) {
				pListener.handleEvent(event);
			} else if (event.type == SWT.Expand || event.type == SWT.Collapse) {
				// For expand and collapse, the event is retargeted at the cascade item and grid.
				// The item's expansion is set to match before the listener runs.
				event.item = item;
				event.widget = cascadeGrid;
				item.setExpanded(event.type == SWT.Expand);
				pListener.handleEvent(event);
			}
		} catch (GridMatchStrategyException e) {
		}
	}

}
