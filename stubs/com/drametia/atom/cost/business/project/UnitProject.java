/*
 * Stand-in for the host's unit project, holding speciality listings and its conditions.
 */
package com.drametia.atom.cost.business.project;

import com.drametia.atom.core.costlib.condition.CondSet;
import com.drametia.atom.core.costlib.costitem.CostItem;

public class UnitProject extends CostItem {

	private CondSet condSet = new CondSet();

	public CondSet getCondSet() {
		return condSet;
	}
}
