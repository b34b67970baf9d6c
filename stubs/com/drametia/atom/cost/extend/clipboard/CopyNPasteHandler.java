/*
 * Stand-in for the host's copy and paste: copies of the items go before or after the target item,
 * in order, and the project is calculated again.
 */
package com.drametia.atom.cost.extend.clipboard;

import com.drametia.atom.core.costlib.baseitem.BaseItem;
import com.drametia.atom.cost.business.project.Project;

public class CopyNPasteHandler {

	/** Returns a report of what was pasted. */
	public static String copyAndPasteItemByDef(Project project, BaseItem target,
			ClipBoardOptionContext.PastePositionOption option, BaseItem... items) {
		BaseItem owner = target.getOwner();
		if (owner == null) {
			return "";
		}
		int index = owner.indexOf(target) + (option == ClipBoardOptionContext.PastePositionOption.AFTER ? 1 : 0);
		for (BaseItem item : items) {
			owner.add(index++, item.copy());
		}
		project.calc();
		return String.format("粘贴%d项", items.length);
	}
}
