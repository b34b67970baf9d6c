/*
 * Stand-in for the host's import settings. The stand-in importers read none of them: each switch
 * steers a host step that is not here and is only kept.
 */
package com.drametia.mole.trans.util;

public class ConvertConfig {

	private boolean applyQuota;
	private boolean auditImport;
	private boolean auotoConcreteAdj;
	private boolean auotoSave;
	private boolean autoQuotaApply;
	private boolean autoSetSubCode;
	private boolean importCtrlPrice;
	private boolean readInfoOnly;
	private String bzlb;
	private String costQuotaName;
	private XML_TYPE xmlType;

	public void setApplyQuota(boolean applyQuota) {
		this.applyQuota = applyQuota;
	}

	public void setAuditImport(boolean auditImport) {
		this.auditImport = auditImport;
	}

	public void setAuotoConcreteAdj(boolean auotoConcreteAdj) {
		this.auotoConcreteAdj = auotoConcreteAdj;
	}

	public void setAuotoSave(boolean auotoSave) {
		this.auotoSave = auotoSave;
	}

	public void setAutoQuotaApply(boolean autoQuotaApply) {
		this.autoQuotaApply = autoQuotaApply;
	}

	public void setAutoSetSubCode(boolean autoSetSubCode) {
		this.autoSetSubCode = autoSetSubCode;
	}

	public void setImportCtrlPrice(boolean importCtrlPrice) {
		this.importCtrlPrice = importCtrlPrice;
	}

	public void setReadInfoOnly(boolean readInfoOnly) {
		this.readInfoOnly = readInfoOnly;
	}

	public void setBzlb(String bzlb) {
		this.bzlb = bzlb;
	}

	public void setCostQuotaName(String costQuotaName) {
		this.costQuotaName = costQuotaName;
	}

	public void setXmlType(XML_TYPE xmlType) {
		this.xmlType = xmlType;
	}
}
