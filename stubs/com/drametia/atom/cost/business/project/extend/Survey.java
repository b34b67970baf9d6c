/*
 * Stand-in for the host's project survey: named entries.
 */
package com.drametia.atom.cost.business.project.extend;

import java.util.ArrayList;
import java.util.List;

public class Survey {

	private final List<SurveyItem> items = new ArrayList<SurveyItem>();

	public SurveyItem getItemByName(String name) {
		for (SurveyItem item : items) {
			if (item.getName().equals(name)) {
				return item;
			}
		}
		return null;
	}

	public void setItem(String name, String value) {
		SurveyItem item = getItemByName(name);
		if (item == null) {
			items.add(new SurveyItem(name, value));
		} else {
			item.setValue(value);
		}
	}
}
