/*
 * Stand-in for the host's bill-of-quantities listing: code with sub-code, features and the
 * main-control flag, on top of unit, quantity and price.
 */
package com.drametia.atom.cost.business.listing;

public class Listing extends QtyCostItem {

	private String subCode;
	private String features;
	private boolean mainCtrlItem;

	/** The shown code: the code followed by the sub-code. */
	public String getDispCode() {
		return (getCode() == null ? "" : getCode()) + (subCode == null ? "" : subCode);
	}

	public String getSubCode() {
		return subCode;
	}

	public void setSubCode(String subCode) {
		this.subCode = subCode;
	}

	public String getFeature() {
		return features;
	}

	public String getFeatures() {
		return features;
	}

	public void setFeatures(String features) {
		this.features = features;
	}

	public boolean isMainCtrlItem() {
		return mainCtrlItem;
	}

	public void setMainCtrlItem(boolean mainCtrlItem) {
		this.mainCtrlItem = mainCtrlItem;
	}
}
