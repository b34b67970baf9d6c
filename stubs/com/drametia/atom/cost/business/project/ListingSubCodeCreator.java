/*
 * Stand-in for the host's register of listing sub-codes used under each code.
 */
package com.drametia.atom.cost.business.project;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class ListingSubCodeCreator {

	private final Map<String, Set<String>> numbers = new HashMap<String, Set<String>>();

	public void registerNumber(String code, String subCode) {
		if (!numbers.containsKey(code)) {
			numbers.put(code, new TreeSet<String>());
		}
		numbers.get(code).add(subCode);
	}
}
