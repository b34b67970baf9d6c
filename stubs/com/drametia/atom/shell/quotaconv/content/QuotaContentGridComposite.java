/*
 * Stand-in for the host's quota content grid panel, which the contrast skips: a plain Composite.
 */
package com.drametia.atom.shell.quotaconv.content;

import org.eclipse.swt.widgets.Composite;

public class QuotaContentGridComposite extends org.eclipse.swt.widgets.Composite {

	public QuotaContentGridComposite(Composite parent, int style) {
		super(parent, style);
	}
}
