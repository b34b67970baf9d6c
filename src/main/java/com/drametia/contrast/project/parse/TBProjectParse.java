/*
 * Imports a TB project file as a read-only helper for comparison, taking the cost rule, unit-cost
 * flag and pricing type from the project passed in. parse builds a data model and an empty project
 * for that rule, registers the helper, and then fills the project through TbUtil.importTBFile with
 * an audit, info-only configuration. Creation failures and conversion errors are collected in
 * errors, which getLastError joins and which each parse replaces. A failed creation makes parse
 * return null before the helper is registered; a conversion error closes the registered helper
 * again and returns null.
 */
package com.drametia.contrast.project.parse;

import com.drametia.atom.cost.business.exception.BusinessException;
import com.drametia.atom.cost.business.project.Project;
import com.drametia.atom.cost.business.project.extend.SurveyItem;
import com.drametia.atom.cost.extend.builder.DocumentDirector;
import com.drametia.atom.transfer.project.model.ProjectDataModel;
import com.drametia.mole.project.projectmanager.ProjectHelper;
import com.drametia.mole.project.projectmanager.ProjectHelperManager;
import com.drametia.mole.tb.util.TbUtil;
import com.drametia.mole.trans.util.ConvertConfig;
import com.drametia.support.tools.StringUtil;
import com.thoughtworks.xstream.converters.ConversionException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TBProjectParse implements IProjectParse {
    private List<String> errors;

    @Override
    public ProjectHelper parse(String filePath, Project project) {
        errors = new ArrayList<String>();
        ProjectDataModel pdm = createPdm(filePath, project);
        // create records project creation failures in errors and leaves the helper's project null
        // instead of throwing; there is then nothing to import into.
        ProjectHelper puHelper = create(errors, pdm, filePath);
        if (puHelper.getProject() == null) {
            return null;
        }
        puHelper.setReadOnly(true);

        ProjectHelperManager projectHelperManager = ProjectHelperManager
                .getInstance();
        projectHelperManager.addProjectHelper(puHelper);

        Project prj = puHelper.getProject();
        ConvertConfig config = new ConvertConfig();
        // 审核导入
        config.setAuditImport(true);
        // Every automatic step is switched off and only information is read; the cost quota name
        // follows the rule copied from the caller's project.
        config.setAuotoConcreteAdj(false);
        config.setAuotoSave(false);
        config.setAutoQuotaApply(false);
        config.setAutoSetSubCode(false);
        config.setReadInfoOnly(true);
        config.setCostQuotaName(pdm.getRuleFileName());
        try {
            // The import receives the same errors list that getLastError later joins.
            TbUtil.importTBFile(filePath, prj, config, errors);
            // 清除审核、对码状态并标记为已计算
            prj.setInAuditing(false);
            // These flags are set after the import, overriding whatever values the import left on
            // the project.
            prj.setInControlling(false);
            prj.setCalced(true);
            // 取工程编号和工程名称
            SurveyItem codeItem = prj.getSurvey().getItemByName("工程编号");
            SurveyItem nameItem = prj.getSurvey().getItemByName("工程名称");
            // The survey name goes on both the project and the model, whereas EQDProjectParse
            // updates only the model.
            prj.setName(nameItem.getValue());
            pdm.setName(nameItem.getValue());
            pdm.setCode(codeItem.getValue());
        } catch (ConversionException e) {
            e.printStackTrace();
            errors.add(e.getLocalizedMessage());
            // Unlike EQDProjectParse, a conversion error makes this method return null rather than
            // the helper, so the helper is closed here.
            projectHelperManager.closeProject(puHelper);
            return null;
        }

        return puHelper;
    }

    @Override
    public String getLastError() {
        try {
            return StringUtil.changeList2String(errors);
        } catch (TBProjectParseException e) {
            return null;
        }
    }

    /**
     * @param filePath 项目文件路径
     * @param qfile    当前的工程
     */
    private ProjectDataModel createPdm(String filePath, Project qfile) {
        // qfile must not be null, because unit cost, the rule name and the calc type are copied
        // from it. Quota pricing gives 定额计价, and anything else gives 清单计价.
        File file = new File(filePath);
        ProjectDataModel pdm = new ProjectDataModel();
        pdm.setFilePath(file.getParent());
        pdm.setFileName(file.getName());
        pdm.setId(ProjectFileParseFactory.EXTERNAL_PDM_ID);
        pdm.setName(file.getName());
        pdm.setCreateDate(Calendar.getInstance().getTime());
        pdm.setUnitCost(qfile.isUnitCost());
        pdm.setRuleFileName(qfile.getCostQuotaName());
        pdm
                .setCalcType(qfile.isQuotaPricingType() ? "定额计价"
                        : "清单计价");
        return pdm;
    }

    /**
     * Builds an empty project for the model's rule file; IO and business failures propagate to
     * create.
     */
    private Project createProject(ProjectHelper pjHelper) throws IOException,
            BusinessException {
        try {
            DocumentDirector dd = new DocumentDirector();
            ProjectDataModel prjModel = pjHelper.getCurPrjDataModel();
            return dd.createProject(prjModel, pjHelper.getRuleFromFile(prjModel
                    .getRuleFileName()));
        } catch (TBProjectParseException e) {
            return null;
        }
    }

    private ProjectHelper create(List<String> errors, ProjectDataModel pdm,
                                 String qdxPath) {

        // Unlike EQDProjectParse, no rule is read from the file; the rule name set by createPdm is
        // used as is.
        ProjectHelper pjHelper = new ProjectHelper(pdm);
        Project project = null;
        try {
            project = createProject(pjHelper);
        } catch (IOException e) {
            errors.add(e.getMessage());
        } catch (BusinessException e) {
            errors.add(e.getMessage());
        }

        pjHelper.setProject(project);
        return pjHelper;
    }

}
