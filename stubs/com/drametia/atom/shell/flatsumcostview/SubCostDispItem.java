/*
 * Stand-in for the host's displayed sub-cost line.
 */
package com.drametia.atom.shell.flatsumcostview;

import com.drametia.atom.core.costlib.costitem.CostItem;

public class SubCostDispItem extends CostItem {
}
