/*
 * Stand-in for the host's measure-cost table, headed by captions.
 */
package com.drametia.atom.cost.business.project;

import java.util.List;

import com.drametia.atom.core.costlib.costitem.CostTab;

public class StepCost extends CostTab {

	public StepCost() {
		super("StepCost");
	}

	public List<Caption> getCaptions() {
		return getChildrenByClass(Caption.class);
	}
}
