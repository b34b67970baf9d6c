/*
 * Stand-in for the host's rate-based cost line: total = base value * rate / 100, held in a cost table.
 */
package com.drametia.atom.core.costlib.costitem.flat;

import com.drametia.atom.core.costlib.baseitem.BaseItem;
import com.drametia.atom.core.costlib.costitem.CostItem;
import com.drametia.atom.core.costlib.costitem.CostTab;

public class FlatCalcCostItem extends CostItem {

	private double baseValue;
	private double rate;

	public double getBaseValue() {
		return baseValue;
	}

	public double getRate() {
		return rate;
	}

	public void setRate(double rate) {
		this.rate = rate;
	}

	public CostTab getOwnerCostTab() {
		for (BaseItem owner = getOwner(); owner != null; owner = owner.getOwner()) {
			if (owner instanceof CostTab) {
				return (CostTab) owner;
			}
		}
		return null;
	}
}
