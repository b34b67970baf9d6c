/*
 * Stand-in for the host's listing grid: the items under the node picked in the project tree
 * (captions, listings and their quotas) with code, name, unit, quantity, price and total.
 */
package com.drametia.atom.shell.speclisting.gridcomposite;

import com.drametia.atom.core.costlib.baseitem.BaseItem;
import com.drametia.basic.ui.grid.BaseGridComposite;
import com.drametia.basic.ui.grid.contentprovider.CommonContentProvider;
import com.drametia.basic.ui.grid.dataviewer.EasyDataViewer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class ListingGridComposite extends BaseGridComposite {

	private static final String[][] COLUMNS = { { "code", "编码", "110" }, { "name", "名称", "160" },
			{ "calcUnit", "单位", "50" }, { "qty", "工程量", "70" }, { "price", "单价", "70" },
			{ "total", "合价", "90" } };

	public ListingGridComposite(Composite parent) {
		super(parent, COLUMNS, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL | SWT.MULTI);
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
