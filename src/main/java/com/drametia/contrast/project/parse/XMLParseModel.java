/*
 * Plain holder for header values read from a project XML file before import; fields taken straight
 * from attributes stay null when the file lacks them.
 */
package com.drametia.contrast.project.parse;

public class XMLParseModel {
	private String fileBZLB; // BZLB
	private String version;
	private String wjmc;// 标准名称
	private String jsms;
	private String costQuotaName;
	private String costLevel;
	/**
	 * Holds the one total that XMLParseHandler chooses by pricing mode and version.
	 */
	private String projectTotal;
	/**
	 * Either null or one of the three pricing-mode values that XMLParseHandler.setJJLX assigns.
	 */
	private String calcType;
	public String getFileBZLB() {
		return fileBZLB;
	}
	public void setFileBZLB(String fileBZLB) {
		this.fileBZLB = fileBZLB;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getWjmc() {
		return wjmc;
	}
	public void setWjmc(String wjmc) {
		this.wjmc = wjmc;
	}
	public String getJsms() {
		return jsms;
	}
	public void setJsms(String jsms) {
		this.jsms = jsms;
	}
	public String getCostQuotaName() {
		return costQuotaName;
	}
	public void setCostQuotaName(String costQuotaName) {
		this.costQuotaName = costQuotaName;
	}
	public String getCostLevel() {
		return costLevel;
	}
	public void setCostLevel(String costLevel) {
		this.costLevel = costLevel;
	}
	public String getProjectTotal() {
		return projectTotal;
	}
	public void setProjectTotal(String projectTotal) {
		this.projectTotal = projectTotal;
	}
	public String getCalcType() {
		return calcType;
	}
	public void setCalcType(String calcType) {
		this.calcType = calcType;
	}
	
	
}
