/*
 * Computes where a cost item sits in its tree as a list of indexes from the top down. It walks
 * owners upward and inserts each index at the front.
 */
package com.drametia.contrast.uibuilder;

import com.drametia.atom.core.costlib.costitem.CostItem;
import com.drametia.atom.cost.business.project.Caption;
import com.drametia.atom.cost.business.project.GrpListing;
import com.drametia.atom.cost.business.project.StepCost;
import com.drametia.support.tools.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class MatchStrategyUtil {
	
	public static List<Integer> getSelectPositions(CostItem costItem) {
		// A null item gives null rather than an empty list.
		if(costItem == null) {
			return null;
		}
		List<Integer> srcPosList = new ArrayList<Integer>();
		CostItem target = costItem;
		
		//获取该节点的节点定位
		while(target != null) {
			CostItem owner = (CostItem) target.getOwner();
			// The walk stops at the first item with no owner, so the root adds no index. For
			// example, a listing at index 3 of a root that holds a quota at index 1 gives [3, 1].
			if(owner == null)
				break;
			
			// A caption is counted among its owner's captions, and only when the owner is a
			// GrpListing or StepCost with captions; otherwise the caption adds no index.
			if(target instanceof Caption) {
				List<?> children = null;
				if(owner instanceof GrpListing) {
					children = ((GrpListing)owner).getCaptions();
				} else if (owner instanceof StepCost) {
					children = ((StepCost)owner).getCaptions();
				}
				int indexPos = -1;
				if(!CollectionUtil.isEmpty(children)) {
					indexPos = children.indexOf(target);
					srcPosList.add(0, indexPos);
				}
			} else {
				int index = owner.indexOf(target);
				srcPosList.add(0, index);
			}
			
			target = owner;
		}
		
		return srcPosList;
	}
}
