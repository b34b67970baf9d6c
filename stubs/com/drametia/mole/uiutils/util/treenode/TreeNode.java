/*
 * Stand-in for the host's tree row wrapper around one datum.
 */
package com.drametia.mole.uiutils.util.treenode;

public class TreeNode<T> {

	private final T data;

	public TreeNode(T data) {
		this.data = data;
	}

	public T getData() {
		return data;
	}
}
