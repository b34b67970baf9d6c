/*
 * Stand-in for the host's cost rule, known by its name.
 */
package com.drametia.atom.cost.business.project;

public class CostQuota {

	private final String name;

	public CostQuota(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
