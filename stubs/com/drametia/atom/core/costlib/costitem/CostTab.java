/*
 * Stand-in for the host's cost table, named by its code.
 */
package com.drametia.atom.core.costlib.costitem;

public class CostTab extends CostItem {

	public CostTab(String code) {
		setCode(code);
	}
}
