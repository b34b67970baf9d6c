/*
 * Stand-in for the host's text area cell editor: a multi-line text editor.
 */
package com.drametia.mole.uiutils.util.celleditors;

import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class TextAreaCellEditor extends TextCellEditor {

	public TextAreaCellEditor(Composite parent) {
		super(parent, SWT.MULTI | SWT.WRAP | SWT.V_SCROLL);
	}
}
