/*
 * Stand-in for the host's project record: id, names, file location, cost rule and pricing settings.
 */
package com.drametia.atom.transfer.project.model;

import java.io.File;
import java.util.Date;

public class ProjectDataModel {

	private long id;
	private String name;
	private String code;
	private String filePath;
	private String fileName;
	private String ruleFileName;
	private Date createDate;
	private boolean unitCost;
	private String calcType;
	private String mateDBName;
	private String jsms;
	private String type;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/** The full path of the project file. */
	public String getPath() {
		return new File(filePath, fileName).getPath();
	}

	public String getRuleFileName() {
		return ruleFileName;
	}

	public void setRuleFileName(String ruleFileName) {
		this.ruleFileName = ruleFileName;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public boolean isUnitCost() {
		return unitCost;
	}

	public void setUnitCost(boolean unitCost) {
		this.unitCost = unitCost;
	}

	public String getCalcType() {
		return calcType;
	}

	public void setCalcType(String calcType) {
		this.calcType = calcType;
	}

	public void setMateDBName(String mateDBName) {
		this.mateDBName = mateDBName;
	}

	public void setJsms(String jsms) {
		this.jsms = jsms;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
