/*
 * Stand-in for the host's import page; only its list of cost rule names is used.
 */
package com.drametia.mole.molemanager.importproject;

public class ImportComposite {

	public enum CostQuotaNameEnum {
		FJ16("福建(2016)"), XM16("厦门(2016)"), FJ17("福建(2017)"), XM17("厦门(2017)");

		private final String name;

		CostQuotaNameEnum(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}
}
