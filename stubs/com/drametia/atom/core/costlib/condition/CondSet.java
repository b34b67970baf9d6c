/*
 * Stand-in for the host's set of named conditions.
 */
package com.drametia.atom.core.costlib.condition;

import java.util.LinkedHashMap;
import java.util.Map;

public class CondSet {

	private final Map<String, Cond> conds = new LinkedHashMap<String, Cond>();

	public Cond getCond(String name) {
		return conds.get(name);
	}

	public void setCond(String name, String value) {
		conds.put(name, new Cond(name, value));
	}
}
