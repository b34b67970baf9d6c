/*
 * Stand-in for the host's cost item: name, code and total. calc() totals the children that are
 * not captions; an item with no children keeps its own total.
 */
package com.drametia.atom.core.costlib.costitem;

import com.drametia.atom.core.costlib.baseitem.BaseItem;
import com.drametia.atom.cost.business.project.Caption;

public class CostItem extends BaseItem {

	private String name;
	private String code;
	private double total;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public double getTotal() {
		return total;
	}

	public void setTotal(double total) {
		this.total = total;
	}

	public double calc() {
		if (!getChildren().isEmpty()) {
			double sum = 0;
			for (BaseItem child : getChildren()) {
				if (child instanceof CostItem && !(child instanceof Caption)) {
					sum += ((CostItem) child).calc();
				}
			}
			// Captions total the items after them, so they are summed once those are done.
			for (Caption caption : getChildrenByClass(Caption.class)) {
				caption.calc();
			}
			total = sum;
		}
		return total;
	}
}
