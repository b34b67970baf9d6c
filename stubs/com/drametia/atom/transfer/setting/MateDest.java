/*
 * Stand-in for the host's material database settings.
 */
package com.drametia.atom.transfer.setting;

public class MateDest {

	public enum MateDB {
		XMMATERIAL("xm_material"), FJMATERIAL("fj_material"), XMMATERIAL17("xm_material17"), FJMATERIAL17("fj_material17");

		private final String name;

		MateDB(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}
}
