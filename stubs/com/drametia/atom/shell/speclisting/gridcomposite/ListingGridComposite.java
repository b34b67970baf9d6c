/*
 * Stand-in for the host's listing grid: the items under the node picked in the project tree
 * (captions, listings and their quotas) with code, name, unit, quantity, price and total. A cell is
 * edited in place where the item has a setter for the column's property; the project is then
 * totalled again.
 */
package com.drametia.atom.shell.speclisting.gridcomposite;

import com.drametia.atom.core.costlib.baseitem.BaseItem;
import com.drametia.atom.core.costlib.costitem.CostItem;
import com.drametia.basic.ui.grid.BaseGridComposite;
import com.drametia.basic.ui.grid.contentprovider.CommonContentProvider;
import com.drametia.basic.ui.grid.dataviewer.EasyDataViewer;

import java.lang.reflect.Method;
import java.util.Map;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.nebula.jface.gridviewer.GridViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class ListingGridComposite extends BaseGridComposite {

	private static final String[][] COLUMNS = { { "code", "编码", "110" }, { "name", "名称", "160" },
			{ "calcUnit", "单位", "50" }, { "qty", "工程量", "70" }, { "price", "单价", "70" },
			{ "total", "合价", "90" } };

	public ListingGridComposite(Composite parent) {
		super(parent, COLUMNS, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL | SWT.MULTI);
		for (Map.Entry<String, GridViewerColumn> column : columnGenerator.getColumnViewers().entrySet()) {
			column.getValue().setEditingSupport(new PropertyEditingSupport(column.getKey()));
		}
	}

	private class PropertyEditingSupport extends EditingSupport {

		private final String key;
		private final TextCellEditor editor = new TextCellEditor(gridTreeViewer.getTree());

		PropertyEditingSupport(String key) {
			super(gridTreeViewer);
			this.key = key;
		}

		private Method setter(Object element) {
			String name = "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
			for (Method method : element.getClass().getMethods()) {
				if (method.getName().equals(name) && method.getParameterCount() == 1) {
					return method;
				}
			}
			return null;
		}

		protected CellEditor getCellEditor(Object element) {
			return editor;
		}

		protected boolean canEdit(Object element) {
			return setter(element) != null;
		}

		protected Object getValue(Object element) {
			return new EasyDataViewer().getText(element, key);
		}

		protected void setValue(Object element, Object value) {
			Method setter = setter(element);
			try {
				String text = String.valueOf(value);
				setter.invoke(element, setter.getParameterTypes()[0] == double.class
						? Double.valueOf(text.isEmpty() ? "0" : text) : text);
			} catch (ReflectiveOperationException | NumberFormatException e) {
				return;
			}
			BaseItem root = ((BaseItem) element).getRoot();
			if (root instanceof CostItem) {
				((CostItem) root).calc();
			}
			gridTreeViewer.refresh();
		}
	}

	public void setDataViewer() {
		columnGenerator.registDataViewer(BaseItem.class, new EasyDataViewer());
	}

	public void setContentProvider() {
		gridTreeViewer.setContentProvider(new CommonContentProvider());
	}

	public Control createTopPart(Composite parent) {
		return null;
	}

	public Composite createBottomPart(Composite parent) {
		return null;
	}
}
