/*
 * Stand-in for the host's sub-project, holding unit projects.
 */
package com.drametia.atom.cost.business.project;

import com.drametia.atom.core.costlib.costitem.CostItem;

public class SubProject extends CostItem {
}
