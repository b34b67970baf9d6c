/*
 * Stand-in for the host's tree row wrapper around one datum.
 */
package com.drametia.mole.uiutils.util.treenode;

public class TreeNode<T> {

	private T data;

	public T getData() {
		return data;
	}
}
