/*
 * Stand-in for the host's action group base: wraps actions for tool bars.
 */
package com.drametia.basic.ui.action;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;

public class HActionGrp {

	protected ActionContributionItem createActionContributionItem(IAction action) {
		return new ActionContributionItem(action);
	}
}
