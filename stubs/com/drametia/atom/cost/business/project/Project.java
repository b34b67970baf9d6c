/*
 * Stand-in for the host's project: the root of the item tree, with its survey, cost rule, state
 * flags and the locks that the contrast honours.
 */
package com.drametia.atom.cost.business.project;

import com.drametia.atom.core.costlib.baseitem.BaseItem;
import com.drametia.atom.core.costlib.costitem.CostItem;
import com.drametia.atom.cost.business.listing.QtyCostItem;
import com.drametia.atom.cost.business.project.extend.Survey;

public class Project extends CostItem {

	private final Survey survey = new Survey();
	private final ListingSubCodeCreator listingSubCodeCreator = new ListingSubCodeCreator();
	private String costQuotaName;
	private boolean unitCost;
	private boolean quotaPricingType;
	private boolean sListingCalcType;
	private boolean calced;
	private boolean inControlling;
	private boolean inBiding;
	private boolean inAuditing;
	private boolean listingLock;
	private boolean listingCodeLock;
	private boolean listingNameLock;
	private boolean listingQtyLock;
	private boolean listingFeatureLock;
	private boolean listingUnitLock;
	private boolean quotaNameLock;
	private boolean quotaQtyLock;
	private boolean quotaUnitLock;
	private boolean quotaCodeLock;

	public Survey getSurvey() {
		return survey;
	}

	public ListingSubCodeCreator getListingSubCodeCreator() {
		return listingSubCodeCreator;
	}

	/** Evaluates the quantity expression of every listing and quota again. */
	public void reCalcAllQty() {
		reCalcQty(this);
	}

	private static void reCalcQty(BaseItem item) {
		if (item instanceof QtyCostItem) {
			((QtyCostItem) item).reCalcQty();
		}
		for (BaseItem child : item.getChildren()) {
			reCalcQty(child);
		}
	}

	public String getCostQuotaName() {
		return costQuotaName;
	}

	public void setCostQuotaName(String costQuotaName) {
		this.costQuotaName = costQuotaName;
	}

	public boolean isUnitCost() {
		return unitCost;
	}

	public void setUnitCost(boolean unitCost) {
		this.unitCost = unitCost;
	}

	public boolean isQuotaPricingType() {
		return quotaPricingType;
	}

	public void setQuotaPricingType(boolean quotaPricingType) {
		this.quotaPricingType = quotaPricingType;
	}

	public boolean isSListingCalcType() {
		return sListingCalcType;
	}

	public void setCalced(boolean calced) {
		this.calced = calced;
	}

	public boolean isInControlling() {
		return inControlling;
	}

	public void setInControlling(boolean inControlling) {
		this.inControlling = inControlling;
	}

	public boolean isInBiding() {
		return inBiding;
	}

	public void setInBiding(boolean inBiding) {
		this.inBiding = inBiding;
	}

	public void setInAuditing(boolean inAuditing) {
		this.inAuditing = inAuditing;
	}

	public boolean isListingLock() {
		return listingLock;
	}

	public boolean isListingCodeLock() {
		return listingCodeLock;
	}

	public boolean isListingNameLock() {
		return listingNameLock;
	}

	public void setListingNameLock(boolean listingNameLock) {
		this.listingNameLock = listingNameLock;
	}

	public boolean isListingQtyLock() {
		return listingQtyLock;
	}

	public boolean isListingFeatureLock() {
		return listingFeatureLock;
	}

	public boolean isListingUnitLock() {
		return listingUnitLock;
	}

	public boolean isQuotaNameLock() {
		return quotaNameLock;
	}

	public boolean isQuotaQtyLock() {
		return quotaQtyLock;
	}

	public boolean isQuotaUnitLock() {
		return quotaUnitLock;
	}

	public boolean isQuotaCodeLock() {
		return quotaCodeLock;
	}
}
