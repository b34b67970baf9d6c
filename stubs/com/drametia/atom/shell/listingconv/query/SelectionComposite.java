/*
 * Stand-in for the host's listing query panel, which the contrast skips: a plain Composite.
 */
package com.drametia.atom.shell.listingconv.query;

import org.eclipse.swt.widgets.Composite;

public class SelectionComposite extends org.eclipse.swt.widgets.Composite {

	public SelectionComposite(Composite parent, int style) {
		super(parent, style);
	}
}
