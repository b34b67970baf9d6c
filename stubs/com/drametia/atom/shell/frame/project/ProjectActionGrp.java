/*
 * Stand-in for the host's project tree actions, known by id. The host's edit commands are not
 * here: the actions only carry their enabled state.
 */
package com.drametia.atom.shell.frame.project;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.action.Action;

public class ProjectActionGrp {

	private final Map<String, Action> actions = new HashMap<String, Action>();
	private boolean pasteCanUse = true;

	public ProjectActionGrp() {
		for (String id : new String[] { "CUT", "COPY", "PASTE", "ADDSUB", "MOVEDOWN", "MOVEUP", "DEL" }) {
			Action action = new Action(id) {
			};
			action.setId(id);
			actions.put(id, action);
		}
	}

	public Action getAction(String id) {
		return actions.get(id);
	}

	public void setPasteCanUse(boolean pasteCanUse) {
		this.pasteCanUse = pasteCanUse;
		actions.get("PASTE").setEnabled(pasteCanUse);
	}
}
