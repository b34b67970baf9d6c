/*
 * Stand-in for the host's group of listings, headed by captions.
 */
package com.drametia.atom.cost.business.project;

import java.util.List;

import com.drametia.atom.core.costlib.costitem.CostItem;

public class GrpListing extends CostItem {

	public List<Caption> getCaptions() {
		return getChildrenByClass(Caption.class);
	}
}
