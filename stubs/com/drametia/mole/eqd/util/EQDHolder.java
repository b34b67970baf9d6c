/*
 * Stand-in for the host's EQD import options. The stand-in importer reads none of them.
 */
package com.drametia.mole.eqd.util;

public class EQDHolder {

	private String filever;
	private boolean importDataAsAudit;
	private boolean forceAppPolicy;

	public void setFilever(String filever) {
		this.filever = filever;
	}

	public void setImportDataAsAudit(boolean importDataAsAudit) {
		this.importDataAsAudit = importDataAsAudit;
	}

	public void setForceAppPolicy(boolean forceAppPolicy) {
		this.forceAppPolicy = forceAppPolicy;
	}
}
