/*
 * Maps file extensions to the parser for each project file format and routes a file path to its
 * parser. On first use the singleton registers four built-in parsers. parse then checks the path,
 * looks up the parser by extension, and returns the helper only when the parser reports no error.
 * A null result covers an empty path, a missing file, an unregistered extension, and a parse with
 * errors alike.
 */
package com.drametia.contrast.project.parse;

import com.drametia.atom.cost.business.project.Project;
import com.drametia.mole.project.projectmanager.ProjectHelper;
import com.drametia.support.tools.FileUtil;
import com.drametia.support.tools.StringUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 项目文件解析工厂 <BR>
 * 获取项目文件解析类，解析项目文件
 */
public class ProjectFileParseFactory {
    private static ProjectFileParseFactory instance;
    /**
     * Matches the data-model id that the parsers in this package give to projects they build.
     */
    public static final int EXTERNAL_PDM_ID = -2;

    /**
     * instance is assigned before the nested getInstance calls, so those calls return the object
     * being filled instead of creating another one.
     */
    public static ProjectFileParseFactory getInstance() {
        if (instance == null) {
            instance = new ProjectFileParseFactory();
            ProjectFileParseFactory.getInstance().registFileParse(".mqd",
                    new MQDProjectParse());
            ProjectFileParseFactory.getInstance().registFileParse(".eqd",
                    new EQDProjectParse());
            ProjectFileParseFactory.getInstance().registFileParse(".tb",
                    new TBProjectParse());
            ProjectFileParseFactory.getInstance().registFileParse(".xml",
                    new XMLProjectParse());
        }
        return instance;
    }

    /**
     * The project is passed on to the parser; TBProjectParse copies settings from it, so it must
     * not be null for .tb files.
     */
    public static ProjectHelper parse(String filePath, Project project)  {
        try {

            ProjectHelper helper = null;
            if (StringUtil.isStringEmptyOrNull(filePath) || !FileUtil.fileExist(new File(filePath))) {
                return null;
            }
            // 根据文件名后缀来获取解释类
            String extName = FileUtil.getFileExtension(new File(filePath));
            IProjectParse projectParse = ProjectFileParseFactory.getInstance()
                    .getProjectParse(extName);
            if (projectParse == null) {
                return null;
            }
            helper = projectParse.parse(filePath, project);
            // Example: an EQD file whose import recorded an error yields a helper plus non-empty
            // error text, so null is returned even though the parser already registered that
            // helper.
            if (helper != null
                    && !StringUtil.isStringEmptyOrNull(projectParse
                    .getLastError()))// 解析错误
                helper = null;
            return helper;
        } catch (ProjectFileParseFactoryException e) {
            return null;
        }
    }

    private ProjectFileParseFactory() {

    }

    /**
     * Keys carry the leading dot, as registered in getInstance, e.g. ".eqd".
     */
    private Map<String, IProjectParse> parseMap = new HashMap<String, IProjectParse>();

    /**
     * 获取相应的文件解析对象
     *
     * @param extentsionName 后缀名
     */
    public IProjectParse getProjectParse(String extentsionName)  {
        try {
            if (StringUtil.isStringEmptyOrNull(extentsionName))
            {
                return null;
            }

            // Lowercasing lets ".EQD" find the ".eqd" entry; a key registered with upper-case
            // letters can never be found.
            extentsionName = extentsionName.toLowerCase();

            return parseMap.get(extentsionName);
        } catch (ProjectFileParseFactoryException e) {
            return null;
        }
    }

    /**
     * 根据文件路径获取文件解析对象
     */
    public IProjectParse getProjectParseByFilePath(String filePath)  {
        // Applies the same path checks as parse but returns the parser without running it.
        try {
            if (StringUtil.isStringEmptyOrNull(filePath)
                    || !FileUtil.fileExist(new File(filePath))) {
                return null;
            }
            // 根据文件名后缀来获取解释类
            String extName = FileUtil.getFileExtension(new File(filePath));
            return ProjectFileParseFactory.getInstance()
                    .getProjectParse(extName);
        } catch (ProjectFileParseFactoryException e) {
            return null;
        }
    }

    /**
     * 注册文件解析类
     *
     * @param extentsionName -- 后缀名
     * @param fileParse      -- 解析类
     */
    public <E extends IProjectParse> void registFileParse(String extentsionName,
                                                          E fileParse)  {
        try {
            // Registering an extension again replaces its parser. Keys are stored as given, so
            // they must be lower case to be found.
            parseMap.put(extentsionName, fileParse);
        } catch (ProjectFileParseFactoryException e) {

        }
    }

    /**
     * 解除文件解析类的注册
     */
    public void unRegistFileParse(String extentsionName) {
        try {
            // Removing an extension that was never registered has no effect.
            parseMap.remove(extentsionName);
        } catch (ProjectFileParseFactoryException e) {

        }
    }
}
