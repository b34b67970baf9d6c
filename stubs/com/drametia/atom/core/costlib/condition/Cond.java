/*
 * Stand-in for the host's named condition value.
 */
package com.drametia.atom.core.costlib.condition;

public class Cond {

	private final String name;
	private String value;

	public Cond(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
