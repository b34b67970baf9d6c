/*
 * Stand-in for the host's project tree labels: the item's name, in the default colours and font.
 */
package com.drametia.atom.shell.frame.views;

import com.drametia.atom.core.costlib.costitem.CostItem;

import org.eclipse.jface.viewers.ITableColorProvider;
import org.eclipse.jface.viewers.ITableFontProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;

public class ProjectLabelProvider extends LabelProvider
		implements ITableLabelProvider, ITableColorProvider, ITableFontProvider {

	public Image getColumnImage(Object element, int columnIndex) {
		return null;
	}

	public String getColumnText(Object element, int columnIndex) {
		return element instanceof CostItem ? ((CostItem) element).getName() : String.valueOf(element);
	}

	public Color getForeground(Object element, int columnIndex) {
		return null;
	}

	public Color getBackground(Object element, int columnIndex) {
		return null;
	}

	public Font getFont(Object element, int columnIndex) {
		return null;
	}
}
