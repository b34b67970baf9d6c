/*
 * Stand-in for the host's bid details part under the project tree.
 */
package com.drametia.atom.shell.frame.CTabItem.projecttree;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class BidContentCompiste extends Composite {

	public BidContentCompiste(Composite parent, int style) {
		super(parent, style);
		setLayout(new FillLayout());
		new Label(this, SWT.NONE).setText("招投标信息");
	}
}
