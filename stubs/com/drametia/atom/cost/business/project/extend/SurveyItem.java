/*
 * Stand-in for one entry of the host's project survey (name and value).
 */
package com.drametia.atom.cost.business.project.extend;

public class SurveyItem {

	private final String name;
	private String value;

	public SurveyItem(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
