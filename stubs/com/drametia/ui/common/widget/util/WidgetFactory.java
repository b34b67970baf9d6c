/*
 * Stand-in for the host's widget factory: buttons and tool bars.
 */
package com.drametia.ui.common.widget.util;

import com.drametia.basic.ui.widget.HButton;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;

public class WidgetFactory {

	public static HButton createButton(Composite parent, String text, int style, Image image,
			SelectionListener listener) {
		HButton button = new HButton(parent, style);
		button.setText(text);
		if (image != null) {
			button.setImage(image);
		}
		if (listener != null) {
			button.addSelectionListener(listener);
		}
		return button;
	}

	public static ToolBar createToolBar(Composite parent) {
		return new ToolBar(parent, SWT.FLAT | SWT.RIGHT);
	}
}
