/*
 * Stand-in for the host's summary cost line: a value with its units.
 */
package com.drametia.atom.cost.extend.sumcost;

import com.drametia.atom.core.costlib.costitem.CostItem;

public class FlatSumCostItem extends CostItem {

	private String units;
	private double value;

	public String getUnits() {
		return units;
	}

	public double getValue() {
		return value;
	}
}
