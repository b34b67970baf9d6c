/*
 * Wizard page where the user picks a project file on disk to compare against the project that was
 * active when the page was built. Selecting a file in the embedded composite calls parseFile,
 * which validates the path, skips a file that is already loaded, and closes the previously loaded
 * comparison project. doParseFile then picks a parser from the factory, runs it under the wizard
 * container's progress dialog and checks fee level and pricing mode against the active project.
 * The ContrastContext is the shared state: on success it receives the parsed ProjectHelper, the
 * file type and, for XML, the project total; on failure its helper is cleared.
 */
package com.drametia.contrast.ui.wizard;

import com.drametia.atom.constants.file.FileExtension;
import com.drametia.atom.cost.business.project.Project;
import com.drametia.atom.transfer.project.model.ProjectDataModel;
import com.drametia.uiutil.layout.LayOutUtil;
import com.drametia.mole.uiutils.util.DialogAssistant;
import com.drametia.ui.common.widget.HComposite;
import com.drametia.contrast.project.parse.EQDProjectParse;
import com.drametia.contrast.project.parse.IProjectParse;
import com.drametia.contrast.project.parse.ProjectFileParseFactory;
import com.drametia.contrast.project.parse.TBProjectParse;
import com.drametia.contrast.project.parse.XMLProjectParse;
import com.drametia.contrast.ui.intf.SelectAllHYFile;
import com.drametia.mole.project.projectmanager.ProjectHelper;
import com.drametia.mole.project.projectmanager.ProjectHelperManager;
import com.drametia.support.tools.FileUtil;
import com.drametia.support.tools.StringUtil;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

/**
 * 一般向导页面：选择待打开的磁盘文件
 * @ClassName: SelectProjectFilePage 
 * @Description: 选择待打开的磁盘文件
 */
public class SelectProjectFilePage extends WizardPage {
    private ContrastContext context;
    private Project activeProject;
    
    public SelectProjectFilePage(ContrastContext context) {
        super("");
        this.context = context; 
        // The active project is read once here, so later changes to the active project are not
        // seen by this page.
        this.activeProject = ProjectHelperManager.getInstance().getActiveProject();
        setTitle("打开本地磁盘文件");
        setDescription("支持工程比对文件格式：星河计价软件工程文件(*.mqd)，08清单软件工程文件(*.eqd)，TB投标文件(*.TB),  xml招标文件(*.xml)");
    }

    @Override
    public void createControl(Composite parent) {
        HComposite cmpContainer = new HComposite(parent, SWT.NONE);
        setControl(cmpContainer);
        cmpContainer.setLayout(LayOutUtil.createFillGridLayout());
        // Overriding doSelectFile makes parsing start as soon as the user has chosen a file.
        SelectFileComposite selectFileComposite = new SelectFileComposite(cmpContainer, new SelectAllHYFile(), SWT.NONE) {
            @Override
            protected void doSelectFile() {
                super.doSelectFile();
                parseFile(getSelectFilePath());
            }
        };
        // Fills the width of the container, indented 20 pixels from the top and 10 from the left.
        GridData layoutData = new GridData(GridData.FILL_HORIZONTAL);
        layoutData.verticalIndent = 20;
        layoutData.horizontalIndent = 10;
        selectFileComposite.setLayoutData(layoutData);
    }

    protected void parseFile(String selectFilePath) {
        // An empty or null path returns silently, without a dialog and without touching the
        // context.
        if(StringUtil.isStringEmptyOrNull(selectFilePath)) {
            return;
        }
        if(!FileUtil.fileExist(selectFilePath)) {
            DialogAssistant.openInfomation("选择的文件不存在，请重新选择。");
            return;
        }
        if(FileUtil.isFileLock(new File(selectFilePath))) {
            DialogAssistant.openInfomation("选择的文件被占用，请重新选择。");
            return; 
        }
        ProjectHelper projectHelper = context.getProjectHelper();
        // When the context already holds a helper for the same file, nothing is re-parsed and that
        // helper is kept. Any other file closes the previous project first. File.equals compares
        // abstract paths, so two spellings of one path count as different files.
        if(projectHelper != null) {
            ProjectDataModel pdm = projectHelper.getCurPrjDataModel();
            File preFile = new File(pdm.getFilePath(), pdm.getFileName());
            if(preFile.equals(new File(selectFilePath))) {
                return;
            }
            closePreOpenProjectFile();
        }
        // On success the container re-queries the page so the wizard buttons reflect the newly
        // stored helper.
        if(doParseFile(selectFilePath)) {
            this.getContainer().updateButtons();
        }else {
            // Failure leaves the context without a helper, even if one was held before this
            // selection.
            context.setProjectHelper(null);
        }
    }

    private void closePreOpenProjectFile() {
        // The project is closed through the manager before the reference is dropped from the
        // context.
        ProjectHelperManager.getInstance().closeProject(context.getProjectHelper());
        context.setProjectHelper(null);
    }

    private boolean doParseFile(String selectFilePath) {
        // Re-checks the path because this method does not rely on parseFile's checks.
        if(StringUtil.isStringEmptyOrNull(selectFilePath) || !FileUtil.fileExist(new File(selectFilePath))) {
            return false;
        }
        IProjectParse projectParse = ProjectFileParseFactory.getInstance().getProjectParseByFilePath(selectFilePath);
        if(projectParse == null) {
            DialogAssistant.openInfomation(new StringBuilder("无法解析文件").append(selectFilePath).toString());
            return false;
        }
        // EQD and TB files are refused before parsing unless the active project uses unit cost.
        if(projectParse instanceof EQDProjectParse && !activeProject.isUnitCost()) {
            DialogAssistant.openInfomation("当前工程的取费层次是分部工程取费，您选择的工程文件是单位工程取费，取费层次不一样无法比对工程。");
            return false;
        }
        if(projectParse instanceof TBProjectParse && !activeProject.isUnitCost()) {
            DialogAssistant.openInfomation("当前工程的取费层次是分部工程取费，您选择的TB文件是单位工程取费，取费层次不一样无法比对工程。");
            return false;
        }
        // Looked up before parsing, so a project the manager already had open for this file is
        // never closed on failure. Only a project opened by this parse is closed.
        ProjectHelper findHelper = ProjectHelperManager.getInstance().getProjectHelper(new File(selectFilePath));
        ProjectHelper projectHelper = parseProject(selectFilePath, projectParse);
        // A parser that recorded an error may still hand back its helper, as ProjectFileParseFactory
        // expects; that project is refused and closed too.
        if(projectHelper == null || !StringUtil.isStringEmptyOrNull(projectParse.getLastError())) {
            if(projectHelper != null && findHelper == null) {
                ProjectHelperManager.getInstance().closeProject(projectHelper.getCurPrjDataModel());
            }
            String errorMsg = projectParse.getLastError();
            errorMsg = StringUtil.isStringEmptyOrNull(errorMsg) ? "读取工程文件失败。" : errorMsg;
            DialogAssistant.openInfomation(errorMsg);
            return false;
        }
        ProjectDataModel pdm = projectHelper.getCurPrjDataModel();
        // A project that parsed cleanly but fails the fee-level or pricing-mode check is closed
        // under the same rule. checkProjectInfo has already shown the reason.
        if(!checkProjectInfo(projectHelper)) {
            if(findHelper == null) {
                ProjectHelperManager.getInstance().closeProject(pdm);
            }
            return false;
        }else {
            // Context parameters are set before the helper, and only on the success path.
            setContextParam(selectFilePath, projectParse);
            context.setProjectHelper(projectHelper);
            return true;
        }
    }

    private boolean checkProjectInfo(ProjectHelper projectHelper) {
        // The checks run in order, and only the first failing check shows its message.
        if(!checkProjectFeeLevel(projectHelper.getProject())) {
            DialogAssistant.openInfomation("您选择的工程取费层次与当前工程不一致，请选择相同取费层次的工程进行比较。");
            return false;
        }
        if(!checkProjectCalc(projectHelper.getProject())) {
            DialogAssistant.openInfomation("您选择的工程计价方式与当前工程不一致，请选择相同计价方式的工程进行比较。");
            return false;
        }
        return true;
    }

    private boolean checkProjectCalc(Project project) {
        // Returns false when exactly one of the two projects is S-listing, for example active true
        // and selected false. This amounts to requiring equal values.
        if((activeProject.isSListingCalcType() && !project.isSListingCalcType()) 
                || (!activeProject.isSListingCalcType() && project.isSListingCalcType())) {
            return false;
        }
        return true;
    }

    private void setContextParam(String selectFilePath, IProjectParse projectParse) {
        // The XML project total is stored even when the path test below returns early.
        if(projectParse instanceof XMLProjectParse) {
            XMLProjectParse xmlProjectParse = (XMLProjectParse)projectParse;
            context.setFileProTotal(xmlProjectParse.getProjectTotal());
        }
        if(StringUtil.isEmpty(selectFilePath)){
            return;
        }
        // Lowercasing lets ".TB" and ".XML" match the lowercase suffixes. When no suffix matches,
        // the context keeps whatever parse file type it had before.
        selectFilePath = selectFilePath.toLowerCase();
        if(selectFilePath.endsWith(FileExtension.FILE_EXTENSION)) {
            context.setParseFileType(ContrastContext.ParseFileType.MQD);
        }else if(selectFilePath.endsWith(FileExtension.EQDFILE_EXTENSION)) {
            context.setParseFileType(ContrastContext.ParseFileType.EQD);
        }else if(selectFilePath.endsWith(".tb")) {
            context.setParseFileType(ContrastContext.ParseFileType.TB);
        }else if(selectFilePath.endsWith(".xml")) {
            context.setParseFileType(ContrastContext.ParseFileType.XML);
        }
    }

    private ProjectHelper parseProject(String selectFilePath, final IProjectParse projectParse) {
        final ParseContext pContext = new ParseContext();
        try {
            // fork=true runs the parser off the UI thread, and cancelable=false means the monitor
            // offers no cancel. The call blocks until parsing ends.
            SelectProjectFilePage.this.getContainer().run(true, false, new IRunnableWithProgress() {
                @Override
                public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
                    monitor.beginTask("正在解析工程", IProgressMonitor.UNKNOWN);
                    ProjectHelper projectHelper = projectParse.parse(selectFilePath, activeProject);
                    if(projectHelper == null) {
                        pContext.projectHelper = null;
                    }else {
                        pContext.projectHelper = projectHelper;
                        monitor.done();
                    }
                }
            });
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return pContext.projectHelper;
    }

    private boolean checkProjectFeeLevel(Project selProject) {
        // Returns true only when both projects give the same isUnitCost value, whether both true
        // or both false.
        if(activeProject.isUnitCost() == selProject.isUnitCost()) {
            //单位工程取费 和分部工程取费 取费层次不一样 无法比对 
            return true;
        }
        return false;
    }
    
    /**
     * Mutable holder that lets the anonymous runnable pass its result out. A local variable
     * captured by the inner class cannot be reassigned.
     */
    private class ParseContext{
        private ProjectHelper projectHelper;
    }

}
