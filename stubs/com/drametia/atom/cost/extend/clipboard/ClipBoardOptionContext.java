/*
 * Stand-in for the host's clipboard options: where pasted items go.
 */
package com.drametia.atom.cost.extend.clipboard;

public class ClipBoardOptionContext {

	public enum PastePositionOption {
		BEFORE, AFTER
	}
}
