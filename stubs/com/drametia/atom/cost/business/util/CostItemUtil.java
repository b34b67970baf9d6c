/*
 * Stand-in for the host's cost item helpers.
 */
package com.drametia.atom.cost.business.util;

import com.drametia.atom.core.costlib.baseitem.BaseItem;
import com.drametia.atom.cost.business.project.Project;

public class CostItemUtil {

	/** Whether the item belongs to a project that charges fees per unit project. */
	public static boolean isUnitCost(BaseItem item) {
		BaseItem root = item == null ? null : item.getRoot();
		return root instanceof Project && ((Project) root).isUnitCost();
	}
}
