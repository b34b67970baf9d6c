/*
 * Stand-in base of the host's listing and quota: unit, quantity expression and unit price. The
 * quantity is the value of the expression; an item without children totals quantity * price.
 */
package com.drametia.atom.cost.business.listing;

import com.drametia.atom.core.costlib.costitem.CostItem;

public class QtyCostItem extends CostItem {

	private String calcUnit;
	private String qtyExpr;
	private double qty;
	private double price;

	public String getCalcUnit() {
		return calcUnit;
	}

	public void setCalcUnit(String calcUnit) {
		this.calcUnit = calcUnit;
	}

	public double getQty() {
		return qty;
	}

	public String getQtyExprStr() {
		return qtyExpr;
	}

	public void setQtyExpr(String qtyExpr) {
		this.qtyExpr = qtyExpr;
		reCalcQty();
	}

	/** Evaluates the quantity expression again; sums and differences of numbers are allowed. */
	public void reCalcQty() {
		double value = 0;
		if (qtyExpr != null && !qtyExpr.trim().isEmpty()) {
			for (String term : qtyExpr.replace(" ", "").replace("-", "+-").split("\\+")) {
				if (!term.isEmpty()) {
					value += Double.parseDouble(term);
				}
			}
		}
		qty = value;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	@Override
	public double calc() {
		if (getChildren().isEmpty()) {
			setTotal(qty * price);
			return getTotal();
		}
		return super.calc();
	}
}
