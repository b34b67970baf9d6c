/*
 * Disables a toolbar by turning off each of its tool items. Every other kind of control goes to
 * the inherited disabling logic.
 */
package com.drametia.contrast.uibuilder;

import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public class ContrastRightWidgetStatusControl extends CommWidgetStatusControl {

	@Override
	public void disableControl(Control widget) {
		try {
			if(widget instanceof ToolBar) {
				ToolBar toolBar = (ToolBar) widget;
				ToolItem[] items = toolBar.getItems();
				
				for (ToolItem toolItem : items) {
					toolItem.setEnabled(false);
				}
				
				// Returning here keeps a toolbar from also passing through the inherited
				// disabling.
				return;
			}
			
			super.disableControl(widget);
		} catch(ContrastRightWidgetStatusControlException e) {
		}
	}
}
