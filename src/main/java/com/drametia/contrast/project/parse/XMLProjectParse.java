/*
 * Imports an XML project file as a separate read-only project built from the current one. parse
 * reads the file through XMLParseHandler, keeps the project total, and builds a ProjectDataModel
 * from the file path, the current project's settings and values found in the XML. create registers
 * a ProjectHelper, builds the Project from the data model's rule file, imports the bid list with a
 * fixed ConvertConfig and recalculates it. Every failure closes the registered helper and returns
 * null, and the messages are collected for getLastError.
 */
package com.drametia.contrast.project.parse;

import com.drametia.atom.cost.business.exception.BusinessException;
import com.drametia.atom.cost.business.project.CostQuota;
import com.drametia.atom.cost.business.project.Project;
import com.drametia.atom.cost.extend.builder.DocumentDirector;
import com.drametia.atom.transfer.project.model.ProjectDataModel;
import com.drametia.atom.transfer.setting.MateDest;
import com.drametia.mole.bid.util.project.BidProjectHelper;
import com.drametia.mole.molemanager.importproject.ImportComposite;
import com.drametia.mole.project.projectmanager.ProjectHelper;
import com.drametia.mole.project.projectmanager.ProjectHelperManager;
import com.drametia.mole.trans.util.ConvertConfig;
import com.drametia.mole.trans.util.XML_TYPE;
import com.drametia.support.tools.StringUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 导入xml项目文件
 */
public class XMLProjectParse implements IProjectParse {
	/**
	 * Recreated at the start of each parse call, so it holds only the messages from the latest
	 * import and is null before the first call.
	 */
	private List<String> errors;
	/**
	 * Maps a rule file name found in the XML to a material database name; a rule name missing from
	 * this map gives a null material database name in createPdm.
	 */
	private Map<String, String> mateDBRuleFileMap = new HashMap<String, String>();
	private String projectTotal;

	public XMLProjectParse() {
		mateDBRuleFileMap.put("厦门(清单08)", MateDest.MateDB.XMMATERIAL.getName());
		mateDBRuleFileMap.put("福建(清单08)", MateDest.MateDB.FJMATERIAL.getName());
		mateDBRuleFileMap.put("厦门(清单13)", MateDest.MateDB.XMMATERIAL.getName());
		mateDBRuleFileMap.put("福建(清单13)", MateDest.MateDB.FJMATERIAL.getName());
		mateDBRuleFileMap.put(ImportComposite.CostQuotaNameEnum.FJ16.getName(), MateDest.MateDB.FJMATERIAL.getName());
		mateDBRuleFileMap.put(ImportComposite.CostQuotaNameEnum.XM16.getName(), MateDest.MateDB.XMMATERIAL.getName());
		mateDBRuleFileMap.put(ImportComposite.CostQuotaNameEnum.FJ17.getName(), MateDest.MateDB.FJMATERIAL17.getName());
		mateDBRuleFileMap.put(ImportComposite.CostQuotaNameEnum.XM17.getName(), MateDest.MateDB.XMMATERIAL17.getName());
	}

	@Override
	public ProjectHelper parse(String filePath, Project curProject) {
		errors = new ArrayList<>();
		XMLParseHandler xmlParseHandler = new XMLParseHandler();
		XMLParseModel xmlParseModel = xmlParseHandler.beforeParseFile(filePath);
		// A file the handler cannot read ends the import here without adding anything to errors.
		if (xmlParseModel == null) {
			return null;
		}
		//项目合计
		this.projectTotal = xmlParseModel.getProjectTotal();
		ProjectDataModel pdm = createPdm(filePath, curProject, xmlParseModel);
		return create(pdm, filePath, xmlParseModel);
	}

	private ProjectHelper create(ProjectDataModel pdm, String filePath, XMLParseModel xmlParseModel) {
		boolean result = false;
		ProjectHelper helper = new ProjectHelper(pdm);
		helper.setReadOnly(true);
		// The helper is registered before the project is built, so every failure path below must
		// call closeProject to remove it again.
		ProjectHelperManager.getInstance().addProjectHelper(helper);
		try {
			Project project = createProject(helper);
			ConvertConfig config = new ConvertConfig();
			// Import settings: quotas are not applied, sub-codes are not set automatically,
			// control prices are imported, and the project is not saved automatically.
			config.setApplyQuota(false);
			config.setAutoSetSubCode(false);
			config.setImportCtrlPrice(true);
			config.setAuotoSave(false);
			String wjmc = xmlParseModel.getWjmc();
			String version = xmlParseModel.getVersion();
			// The XML type is chosen from both the file-name field and the version read from the
			// file.
			XML_TYPE xmlType = XML_TYPE.getXMLType(wjmc, version);
			config.setXmlType(xmlType);
			config.setBzlb(xmlParseModel.getFileBZLB());
			config.setCostQuotaName(pdm.getRuleFileName());
			result = importXMLFile(project, filePath, config);
			// A false result means importXMLFile has already recorded the IOException message.
			if (!result) {
				ProjectHelperManager.getInstance().closeProject(helper);
				return null;
			}
			// 重新计算量
			project.reCalcAllQty();
			project.calc();
			return helper;
		} catch (IOException e) {
			this.errors.add(e.getMessage());
		} catch (BusinessException e) {
			this.errors.add(e.getMessage());
		}
		// Reached only after one of the caught exceptions.
		ProjectHelperManager.getInstance().closeProject(helper);
		return null;
	}

	private boolean importXMLFile(Project project, String fileName, ConvertConfig config) {
		BidProjectHelper bidph = new BidProjectHelper();
		try {
			bidph.importBidList(project, fileName, config);
		} catch (IOException e) {
			errors.add(e.getMessage());
			return false;
		}
		return true;
	}

	private Project createProject(ProjectHelper helper) throws IOException, BusinessException {
		DocumentDirector doc = new DocumentDirector();

		ProjectDataModel pdm = helper.getCurPrjDataModel();
		// The rule file name is the XML's cost quota name when the file has one, otherwise the
		// current project's rule.
		CostQuota costQuota = helper.getRuleFromFile(pdm.getRuleFileName());
		Project project = doc.createProject(pdm, costQuota);
		helper.setProject(project);
		return project;
	}

	private ProjectDataModel createPdm(String filePath, Project curProject, XMLParseModel xmlParseModel) {
		File xmlFile = new File(filePath);
		ProjectDataModel pdm = new ProjectDataModel();
		pdm.setId(ProjectFileParseFactory.EXTERNAL_PDM_ID);
		// File.getParent returns null for a bare file name with no directory part.
		pdm.setFilePath(xmlFile.getParent());
		pdm.setFileName(xmlFile.getName());
		pdm.setName(xmlFile.getName());
		pdm.setCreateDate(Calendar.getInstance().getTime());
		pdm.setRuleFileName(curProject.getCostQuotaName());
		// The XML's calculation type wins when it is non-empty; otherwise a quota-priced current
		// project gives "定额计价" and any other gives "清单计价".
		pdm.setCalcType(!StringUtil.isEmpty(xmlParseModel.getCalcType()) ? xmlParseModel.getCalcType()
				: (curProject.isQuotaPricingType() ? "定额计价" : "清单计价"));
		// This can be null when the current project has no registered helper, and then the type is
		// left unset.
		ProjectHelper projectHelper = ProjectHelperManager.getInstance().getProjectHelper(curProject);
		// 是否单位工程取费
		pdm.setUnitCost("单位工程取费".equals(xmlParseModel.getCostLevel()));
		// xml文件中有计费规则，使用xml计费规则
		String costQuotaName = xmlParseModel.getCostQuotaName();
		if (!StringUtil.isEmpty(costQuotaName)) {
			pdm.setRuleFileName(costQuotaName);
			// The material database name is set only on this branch, when the rule comes from the
			// XML.
			pdm.setMateDBName(mateDBRuleFileMap.get(costQuotaName));
		}
		// xml文件中有jsms参数时，使用xml文件里面的值
		String jsms = xmlParseModel.getJsms();
		if (!StringUtil.isStringEmptyOrNull(jsms)) {
			pdm.setJsms(jsms);
		}
		if (projectHelper != null) {
			ProjectDataModel curPrjDataModel = projectHelper.getCurPrjDataModel();
			pdm.setType(curPrjDataModel.getType());
		}
		return pdm;
	}

	@Override
	public String getLastError() {
		// Joins all collected messages into one string.
		return StringUtil.changeList2String(errors);
	}

	public String getProjectTotal() {
		return projectTotal;
	}
}
