/*
 * Stand-in for the host's read-only cell editor: a text editor that takes no typing.
 */
package com.drametia.mole.uiutils.util.celleditors;

import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class ReadOnlyCellDeitor extends TextCellEditor {

	public ReadOnlyCellDeitor(Composite parent) {
		this(parent, SWT.READ_ONLY);
	}

	public ReadOnlyCellDeitor(Composite parent, int style) {
		super(parent, style | SWT.READ_ONLY);
	}
}
