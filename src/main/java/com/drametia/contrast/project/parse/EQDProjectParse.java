/*
 * Turns an encrypted EQD project file into a read-only, registered ProjectHelper used for
 * comparison. parse decrypts the file to a separate path, builds a data model from the original
 * path, and picks the cost rule from the decrypted XML. It then creates an empty project for that
 * rule and imports the decrypted data into it with EqdImporter. Failures in project creation and
 * import go into a list that getLastError joins, and ProjectFileParseFactory drops the helper
 * whenever that text is not empty. The list is replaced at the start of each parse, so it reflects
 * only the latest call.
 */
package com.drametia.contrast.project.parse;

import com.drametia.atom.cost.business.exception.BusinessException;
import com.drametia.atom.cost.business.project.Project;
import com.drametia.atom.cost.business.project.extend.SurveyItem;
import com.drametia.atom.cost.extend.builder.DocumentDirector;
import com.drametia.atom.transfer.project.model.ProjectDataModel;
import com.drametia.mole.eqd.exception.EqdParseException;
import com.drametia.mole.eqd.util.EQDHolder;
import com.drametia.mole.eqd.util.EqdImporter;
import com.drametia.mole.project.projectmanager.ProjectHelper;
import com.drametia.mole.project.projectmanager.ProjectHelperManager;
import com.drametia.sec.documnet.cipher.Cipher;
import com.drametia.support.tools.IOUtil;
import com.drametia.support.tools.StringUtil;
import com.thoughtworks.xstream.converters.ConversionException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.Attribute;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

public class EQDProjectParse implements IProjectParse {
    /**
     * Key handed to Cipher.desCryptFile for every EQD file.
     */
    private static final String KEY = "<CIPHER_KEY>";
    private List<String> errors;

    public ProjectHelper parse(String filePath, Project project) {
        String fixedPath = null;
        errors = new ArrayList<String>();
        try {
            // The decrypted copy is what changeCostQuota and the importer read; the original path
            // is used only to fill the data model.
            fixedPath = getXmlContent(filePath);// 解密处理
        } catch (EqdParseException e) {
            if (fixedPath != null) {
                File fixedFile = new File(fixedPath);
                fixedFile.delete();// 如果出错则把生成的文件删除
            }
            // This return leaves errors empty, so the caller gets a null helper with no error
            // text.
            return null;
        }
        ProjectDataModel pdm = createPdm(filePath);
        // create reads the cost rule from the decrypted file and records project creation failures
        // in errors instead of throwing them; there is then nothing to import into.
        ProjectHelper puHelper = create(errors, pdm, fixedPath);
        if (puHelper.getProject() == null) {
            return null;
        }
        puHelper.setReadOnly(true);

        ProjectHelperManager projectHelperManager = ProjectHelperManager
                .getInstance();
        // Registration happens before the import, so a helper whose import fails still stays in
        // ProjectHelperManager.
        projectHelperManager.addProjectHelper(puHelper);

        Project prj = puHelper.getProject();

        EqdImporter eqdImported = new EqdImporter(prj);
        // The importer and the holder get the same file version string and the same non-audit
        // setting.
        eqdImported.setFileVer("8.5");
        eqdImported.setLockRefQuotaQty(true);
        // 设置是否导入为审核数据
        eqdImported.setImportDataAsAudit(false);

        try {
            EQDHolder eholder = new EQDHolder();
            eholder.setFilever("8.5");
            eholder.setImportDataAsAudit(false);
            eholder.setForceAppPolicy(false);

            eqdImported.importEqdProject(eholder, fixedPath);

            // 标记为已计算
            prj.setCalced(true);

            // 取工程编号和工程名称
            SurveyItem codeItem = prj.getSurvey().getItemByName("工程编号");
            SurveyItem nameItem = prj.getSurvey().getItemByName("工程名称");
            // The survey's project name replaces the file name that createPdm had set as the model
            // name.
            pdm.setName(nameItem.getValue());
            pdm.setCode(codeItem.getValue());
        } catch (ConversionException e) {
            e.printStackTrace();
            // A wrapped EqdParseException supplies its own message; any other cause is recorded
            // with the generic failure text.
            if (e.getCause() instanceof EqdParseException) {
                errors.add(e.getCause().getMessage());
            } else
                errors.add("解析过程中发生错误，导入失败！");
        }

        // The helper is returned even when errors is non-empty; the factory then turns the result
        // into null.
        return puHelper;
    }

    /**
     * 解释文件过程中出现的错误
     *
     * @see IProjectParse
     */
    public String getLastError() {
        try {
            // Joins the list filled by the latest parse; the factory treats any non-empty text as
            // a failure.
            return StringUtil.changeList2String(errors);
        } catch (EQDProjectParseException e) {
            return null;
        }
    }

    /**
     * @param path 项目文件路径
     */
    private ProjectDataModel createPdm(String path) {

        try {
            File qfile = new File(path);
            // The model is keyed by the original file: its folder becomes the path and its file
            // name becomes both the file name and, for now, the name. The id is
            // (ProjectFileParseFactory.EXTERNAL_PDM_ID), and unit cost is always true for EQD.
            ProjectDataModel pdm = new ProjectDataModel();
            pdm.setFilePath(qfile.getParent());
            pdm.setFileName(qfile.getName());
            pdm.setId(ProjectFileParseFactory.EXTERNAL_PDM_ID);
            pdm.setName(qfile.getName());
            pdm.setCreateDate(Calendar.getInstance().getTime());
            pdm.setUnitCost(true);
            return pdm;
        } catch (EQDProjectParseException e) {
            return null;
        }

    }

    /**
     * Builds an empty project for the rule file named in the helper's data model through
     * DocumentDirector. IO and business failures propagate to create, which records them.
     */
    private Project createProject(ProjectHelper pjHelper) throws IOException,
            BusinessException {

        try {
            DocumentDirector dd = new DocumentDirector();
            ProjectDataModel prjModel = pjHelper.getCurPrjDataModel();
            return dd.createProject(prjModel, pjHelper.getRuleFromFile(prjModel
                    .getRuleFileName()));
        } catch (EQDProjectParseException e) {
            return null;
        }
    }

    /**
     * changeCostQuota must run before the helper and project are created, because createProject
     * reads the rule file name it sets. A failed creation leaves the helper holding a null project
     * instead of throwing.
     */
    private ProjectHelper create(List<String> errors, ProjectDataModel pdm,
                                 String qdxPath) {

        changeCostQuota(pdm, qdxPath);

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

    /**
     * Streams the decrypted XML only as far as the first TProject start element, whose local name
     * is matched case-insensitively, and chooses the cost rule from its COSTTABPATH attribute.
     */
    private void changeCostQuota(ProjectDataModel pdm, String qdxPath) {
        XMLInputFactory factory = XMLInputFactory.newInstance();
        // Coalescing merges adjacent text into one event, and external entities are not resolved
        // while reading.
        factory.setProperty(XMLInputFactory.IS_COALESCING, true);
        factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);

        XMLEventReader reader = null;
        StartElement start = null;
        InputStreamReader isReader = null;
        try {
            isReader = new InputStreamReader(
                    new FileInputStream(qdxPath), "UTF-8");
            reader = factory.createXMLEventReader(isReader);
            // 查找TProject节点
            while (reader.hasNext()) {
                XMLEvent e = reader.nextEvent();
                if (!e.isStartElement())
                    continue;
                StartElement element = e.asStartElement();
                if (StringUtil.getStringWetherNull(
                        element.getName().getLocalPart()).equalsIgnoreCase(
                        "TProject")) {
                    start = element;
                    break;
                }
            }
            // 未找到TProject节点则不修改费用定额
            if (start == null) {
                return;
            }

            String ruleFileName = null;
            for (Iterator<Attribute> it = start.getAttributes(); it.hasNext(); ) {
                Attribute a = it.next();
                if ("COSTTABPATH".equalsIgnoreCase(a.getName().getLocalPart())) {
                    ruleFileName = a.getValue();
                    break;
                }
            }
            // Example: a COSTTABPATH starting with "厦门" selects 厦门(清单08); any other value selects
            // 福建(清单08).
            if (StringUtil.getStringWetherNull(ruleFileName).startsWith("厦门")) {
                pdm.setRuleFileName("厦门(清单08)");
            } else {
                pdm.setRuleFileName("福建(清单08)");
            }
        } catch (UnsupportedEncodingException e) {
            // Read failures are only printed; the model keeps the rule file name it already had,
            // and parse continues with create.
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (XMLStreamException e) {
            e.printStackTrace();
        } finally {
            // The reader is closed on every path, including the early return when no TProject
            // element is found.
            IOUtil.close(isReader);
        }
    }

    /**
     * 解密
     */
    private String getXmlContent(String qdxPath) {
        try {
            Cipher ch = new Cipher();
            String tmpPath;
            // desCryptFile returns the path of the decrypted copy, and parse uses that path for
            // all further reading.
            tmpPath = ch.desCryptFile(KEY, qdxPath);

            File check = new File(tmpPath);

            if (check.exists() && check.getParent() != null) {
                return tmpPath;
            } else {
                // The exception carries the returned path; parse catches it and returns null.
                throw new EqdParseException(tmpPath);
            }
        } catch (EQDProjectParseException e) {
            return null;
        }

    }

}
