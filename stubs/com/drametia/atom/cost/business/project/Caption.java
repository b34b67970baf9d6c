/*
 * Stand-in for the host's heading row: it groups the siblings that follow it, up to the next
 * heading, and totals them.
 */
package com.drametia.atom.cost.business.project;

import java.util.ArrayList;
import java.util.List;

import com.drametia.atom.core.costlib.baseitem.BaseItem;
import com.drametia.atom.core.costlib.costitem.CostItem;

public class Caption extends CostItem {

	@Override
	public List<BaseItem> getRelatedChildren() {
		List<BaseItem> related = new ArrayList<BaseItem>();
		BaseItem owner = getOwner();
		if (owner == null) {
			return related;
		}
		List<BaseItem> siblings = owner.getChildren();
		for (int i = siblings.indexOf(this) + 1; i < siblings.size() && !(siblings.get(i) instanceof Caption); i++) {
			related.add(siblings.get(i));
		}
		return related;
	}

	@Override
	public double calc() {
		double sum = 0;
		for (BaseItem item : getRelatedChildren()) {
			if (item instanceof CostItem) {
				sum += ((CostItem) item).getTotal();
			}
		}
		setTotal(sum);
		return sum;
	}
}
