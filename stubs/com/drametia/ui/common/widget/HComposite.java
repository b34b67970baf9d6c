/*
 * Stand-in for the host's composite: a plain Composite.
 */
package com.drametia.ui.common.widget;

import org.eclipse.swt.widgets.Composite;

public class HComposite extends org.eclipse.swt.widgets.Composite {

	public HComposite(Composite parent, int style) {
		super(parent, style);
	}
}
