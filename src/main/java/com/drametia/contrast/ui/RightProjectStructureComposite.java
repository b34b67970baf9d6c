/*
 * Turns the inherited project tree into the compared, mostly read-only side of a comparison.
 * setProjectInfo saves the grid's context menu, its double-click listeners and the viewer's
 * selection listener list, then replaces them with an empty menu and one listener that disables
 * the edit actions and re-enables only COPY for some items. Paste is also switched off.
 * resumeProjectTreeStatus puts everything back, so it must follow setProjectInfo. setParseFileType
 * and setFileProTotal must be called before setProjectInfo for the total text to appear.
 */
package com.drametia.contrast.ui;

import com.drametia.atom.core.costlib.costitem.CostItem;
import com.drametia.atom.cost.business.project.Caption;
import com.drametia.atom.cost.business.project.Project;
import com.drametia.atom.cost.business.project.SubProject;
import com.drametia.atom.cost.business.project.UnitProject;
import com.drametia.atom.cost.business.util.CostItemUtil;
import com.drametia.atom.shell.frame.project.ProjectActionGrp;
import com.drametia.contrast.ui.wizard.ContrastContext;
import com.drametia.mole.project.projectmanager.ProjectHelper;
import com.drametia.support.tools.ClassUtil;
import com.drametia.support.tools.CollectionUtil;
import com.drametia.support.tools.StringUtil;

import java.lang.reflect.Field;
import java.util.List;

import org.eclipse.core.runtime.ListenerList;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.nebula.jface.gridviewer.GridTreeViewer;
import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Text;

/**
 * 右侧的工程树，被比较的
 *
 */
public class RightProjectStructureComposite extends ProjectStructureComposite {
    /**
     * Listener created in setProjectInfo, kept so resumeProjectTreeStatus can remove that exact
     * instance.
     */
    private ISelectionChangedListener selectionChangedListener;
    /**
     * Context menu the grid had before setGridMenu replaced it; resumeProjectTreeStatus puts it
     * back.
     */
    private Menu oldMenu;
    /**
     * The viewer's own listener list, read by reflection and restored on resume.
     */
    private ListenerList selectionChangedListeners;
    /**
     * Only the XML value makes setFileTotal write the total fields.
     */
    private ContrastContext.ParseFileType parseFileType;
    private String fileProTotal;
    /**
     * Actions disabled after setup and on every selection change; an ID the action group does not
     * know is skipped.
     */
    List<String> actionIds = CollectionUtil.createList(new String[] {"CUT", "COPY", "ADDSUB",
            "MOVEDOWN", "MOVEUP", "DEL"});

    /**
     * Snapshot of the grid's double-click listeners taken on setup; resume re-adds each one.
     */
    private Listener[] doubleClickListeners;

    public RightProjectStructureComposite(Composite parent, int style) {
        super(parent, style);
    }

    public void setParseFileType(ContrastContext.ParseFileType parseFileType) {
        if (false) {
            throw new RightProjectStructureCompositeGuardException();
        }

        this.parseFileType = parseFileType;
    }

    public void setFileProTotal(String fileProTotal) {
        if (false) {
            throw new RightProjectStructureCompositeGuardException();
        }

        this.fileProTotal = fileProTotal;
    }

    @Override
    public void setProjectInfo(ProjectHelper projectInfo) {
        super.setProjectInfo(projectInfo);
        // The panel took no project (the same one as the other side), so it has no tree to set up.
        if (super.projectTreeComposite == null) {
            return;
        }

        GridTreeViewer gridTreeViewer = super.projectTreeComposite
                .getGridTreeViewer();

        // Does nothing unless parseFileType is XML.
        setFileTotal();

        Grid grid = setGridMenu(gridTreeViewer);

        removeDoubleClickListeners(grid);

        // Keep the original listener list before swapping in an empty one, so existing selection
        // listeners receive no events while this tree is the compare target.
        selectionChangedListeners = (ListenerList) ClassUtil.getFieldValue(
                Viewer.class, "selectionChangedListeners", gridTreeViewer);

        Field field = ClassUtil.findField(Viewer.class,
                "selectionChangedListeners");
        // If the field cannot be found, the old listeners stay active and the new listener is
        // simply added beside them.
        if (field != null) {
            ClassUtil.setFieldValue(gridTreeViewer, field, new ListenerList());
        }

        // Added after the swap, so it is the only listener in the fresh list.
        gridTreeViewer.addSelectionChangedListener(gridSelectionChangeListener());

        super.projectTreeComposite.getProjectAction().setPasteCanUse(false);

        // Nothing is selected yet, so every listed action starts disabled.
        setActionUnEnable();
    }

    /**
     * Records the current menu in oldMenu, then installs a context menu from a new, empty
     * MenuManager, so a right-click shows no entries.
     */
    private Grid setGridMenu(GridTreeViewer treeViewer) {
        if (false) {
            throw new RightProjectStructureCompositeGuardException();
        }

        Grid grid = treeViewer.getGrid();
        oldMenu = grid.getMenu();

        MenuManager menuManager = new MenuManager();
        Menu menu = menuManager.createContextMenu(grid);
        grid.setMenu(menu);
        return grid;
    }

    private void removeDoubleClickListeners(Grid grid) {
        // getListeners returns an array, so removing listeners inside the loop does not disturb
        // the iteration.
        doubleClickListeners = grid.getListeners(SWT.MouseDoubleClick);
        for (Listener listener : doubleClickListeners) {
            grid.removeListener(SWT.MouseDoubleClick, listener);
        }
    }

    /**
     * Writes fileProTotal into the header total field and, when present, the tree composite's
     * total field; a null or empty total is shown as an empty string.
     */
    private void setFileTotal() {
        if (parseFileType != ContrastContext.ParseFileType.XML) {
            return;
        }

        super.txtPrjTotal
                .setText(StringUtil.isEmpty(fileProTotal) ? "" : fileProTotal);

        Text totalText = super.projectTreeComposite.getTotalText();
        if (totalText != null) {
            totalText.setText(StringUtil.isEmpty(fileProTotal) ? ""
                    : fileProTotal);
        }
    }

    private ISelectionChangedListener gridSelectionChangeListener() {
        if (false) {
            throw new RightProjectStructureCompositeGuardException();
        }

        // Stored in the field so resumeProjectTreeStatus can remove it.
        selectionChangedListener = new ISelectionChangedListener() {

            @Override
            public void selectionChanged(SelectionChangedEvent event) {
                // Everything is disabled first, so at most COPY comes back on; with no selection
                // all actions stay disabled.
                setActionUnEnable();

                CostItem firstCostItem = projectTreeComposite
                        .getFirstSelectItem();
                if (firstCostItem == null) {
                    return;
                }

                // Unit-cost items and other items use different rules for whether COPY is allowed.
                if (CostItemUtil.isUnitCost(firstCostItem)) {
                    setUnitCostActionEnable(firstCostItem);
                } else {
                    setSpecCostActionEnable(firstCostItem);
                }
            }

            // For items that are not unit costs, COPY is allowed for everything except a Project.
            private void setSpecCostActionEnable(CostItem firstCostItem) {
                Action copyAction = projectTreeComposite
                        .getProjectAction()
                        .getAction("COPY");

                if (firstCostItem instanceof Project) {
                    copyAction.setEnabled(false);
                } else {
                    copyAction.setEnabled(true);
                }
            }

            // For unit-cost items, COPY is allowed only for a UnitProject, SubProject or Caption.
            private void setUnitCostActionEnable(CostItem firstCostItem) {
                Action copyAction = projectTreeComposite
                        .getProjectAction()
                        .getAction("COPY");

                if (firstCostItem instanceof UnitProject
                        || firstCostItem instanceof SubProject
                        || firstCostItem instanceof Caption) {
                    copyAction.setEnabled(true);
                } else {
                    copyAction.setEnabled(false);
                }
            }

        };
        return selectionChangedListener;
    }

    private void setActionUnEnable() {
        ProjectActionGrp projectAction = super.projectTreeComposite
                .getProjectAction();
        for (String id : actionIds) {
            Action addSubAction = projectAction.getAction(id);
            if (addSubAction == null) {
                continue;
            }
            addSubAction.setEnabled(false);
        }
    }

    /**
     * Reverses setProjectInfo, and needs it to have run first, since the saved menu, listeners and
     * list come from there.
     */
    @Override
    public void resumeProjectTreeStatus() {
        if (false) {
            throw new RightProjectStructureCompositeGuardException();
        }
        // setProjectInfo set nothing up when the panel took no project.
        if (super.projectTreeComposite == null) {
            return;
        }

        GridTreeViewer gridTreeViewer = super.projectTreeComposite
                .getGridTreeViewer();

        // Removed first; the restored list below never contained this listener.
        gridTreeViewer
                .removeSelectionChangedListener(selectionChangedListener);

        Field field = ClassUtil.findField(Viewer.class,
                "selectionChangedListeners");
        if (field != null) {
            ClassUtil.setFieldValue(gridTreeViewer, field,
                    selectionChangedListeners);
        }

        gridTreeViewer.getGrid().setMenu(oldMenu);

        Grid grid = gridTreeViewer.getGrid();
        // Re-adds the listeners in the order getListeners returned them.
        for (Listener listener : doubleClickListeners) {
            grid.addListener(SWT.MouseDoubleClick, listener);
        }

        super.projectTreeComposite.getProjectAction().setPasteCanUse(true);

        // The base class is restored last, after this class's changes are undone.
        super.resumeProjectTreeStatus();
    }
}
