/*
 * List of pairs of the host's support library.
 */
package com.drametia.support.tuple;

import java.util.ArrayList;
import java.util.List;

public class Tuples<L, R> {

	private final List<Tuple<L, R>> tuples = new ArrayList<Tuple<L, R>>();

	public void add(L left, R right) {
		tuples.add(new Tuple<L, R>(left, right));
	}

	public List<Tuple<L, R>> getTuples() {
		return tuples;
	}
}
