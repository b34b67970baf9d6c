/*
 * Mutable state shared by the comparison wizard's pages. It holds whether an already open project
 * or a disk file is chosen, the chosen ProjectHelper, a parse type and a file-path string.
 * OpenContrastWizard creates one instance and hands the same object to each page. The pages write
 * to it, and the wizard and OpenContrastPrjDialog read it back.
 */
package com.drametia.contrast.ui.wizard;

import com.drametia.mole.project.projectmanager.ProjectHelper;

public class ContrastContext {

	/**
	 * 选择已经打开工程还是用文件方式进行对比.<br/>
	 */
	private boolean selecOpenPrj = true;

	/**
	 * 选择的工程.<br/>
	 */
	private ProjectHelper projectHelper;

	/**
	 *工程解析关键字.<br/>
	 */
	private ParseFileType parseFileType;

	/**
	 * 通过工程文件的方式进行比对时使用.<br/>
	 */
	private String fileProTotal;

	public ContrastContext() {

	}

	/**
	 * 是否通过选择已打开的工程.<br/>
	 * * true-选择当前已经打开的工程.<br/>
	 * * false-通过文件选择工程.
	 */
	public boolean isSelecOpenPrj() {
		// Starts true, so the open-project route is taken unless ProjectOpenTypePage's disk toggle
		// sets it to false.
		return selecOpenPrj;
	}

	/**
	 * 设置选择已打开的工程.<br/>
	 */
	public void setSelecOpenPrj(boolean selecOpenPrj) {
		this.selecOpenPrj = selecOpenPrj;
	}

	/**
	 * 获取被比较的工程的帮助类.<br/>
	 */
	public ProjectHelper getProjectHelper() {
		return projectHelper;
	}

	/**
	 * 设置被比较的工程的帮助类.<br/>
	 */
	public void setProjectHelper(ProjectHelper projectHelper) {
		// OpenContrastWizard.canFinish fills this from the open-project page. ProjectOpenTypePage
		// resets it to null on every toggle, so a helper picked under one mode cannot finish the
		// wizard under the other.
		this.projectHelper = projectHelper;
	}

	/**
	 * 获取工程解析关键字.<br/>
	 */
	public ParseFileType getParseFileType() {
		return parseFileType;
	}

	/**
	 * 选择类型.<br/>
	 */
	public void setParseFileType(ParseFileType parseFileType) {
		this.parseFileType = parseFileType;
	}

	/**
	 * 获取通过文件路径的工程解析.<br/>
	 */
	public String getFileProTotal() {
		return fileProTotal;
	}

	/**
	 * 设置通过文件路径的工程解析.<br/>
	 */
	public void setFileProTotal(String fileProTotal) {
		this.fileProTotal = fileProTotal;
	}
	/**
	 * The values match the file kinds offered by SelectAllHYFile: mqd, eqd, TB and xml.
	 */
	public enum ParseFileType {
		MQD, EQD, TB,XML
	}
	
}
