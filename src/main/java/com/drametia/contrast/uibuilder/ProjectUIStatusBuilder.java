/*
 * Switches a whole SWT control tree between read-only and editable. Disabling walks the children
 * recursively, creates a status-control object for each control that applies the disabled state,
 * and stores that object on the control under KEY. Grids found inside composites get a controller
 * built around their GridTreeViewer instead. Resuming walks the same tree, takes each stored
 * object back, clears KEY and lets the object restore the control. The KEY data is the shared
 * state: its presence marks a control as already disabled, so a disable pass must be matched by a
 * resume pass to make the subtree editable again.
 */
package com.drametia.contrast.uibuilder;

import com.drametia.atom.shell.frame.views.ProjectDetailView;
import com.drametia.support.tools.ClassUtil;

import org.eclipse.nebula.jface.gridviewer.GridTreeViewer;
import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.ToolBar;

/**
 * 
 * 项目界面编辑状态构建器
 * 
 *
 */
public class ProjectUIStatusBuilder {
	/**
	 * Data key under which each disabled control keeps its status controller; a non-null value
	 * means the control was already handled.
	 */
	private final static String KEY = "DRAMETIA_UI_DISTABLE_STATUS";

	/**
	 * Only the children of the view body are touched, not the body composite itself.
	 */
	public static void setProjectViewEnable(ProjectDetailView view, boolean enabled) {
		Composite vpart = view.getViewBody();
		if (enabled) {
			//恢复所有控件的编辑状态
			resumeEditable(vpart.getChildren());
		} else {
			setControlUnEditable(vpart.getChildren());
		}
	}

	/**
	 * 设置整个子控件树中的表格为禁止编辑
	 */
	public static void setGridDialogEditorDisable(Control[] controls) {
		for (Control control : controls) {
			if (control instanceof Composite) {
				// Looks up a GridTreeViewer held as a field by this composite through ClassUtil;
				// null means none was found.
				GridTreeViewer protv = (GridTreeViewer) ClassUtil.getFieldValue(control.getClass(), GridTreeViewer.class,
						control, Composite.class);
				if (protv != null) {
					GridDialogEditStatusControl gdesc = new GridDialogEditStatusControl(protv);
					gdesc.disableControl(protv.getGrid());
					// Storing the controller on the grid lets resumeEditable find and restore it
					// later.
					protv.getGrid().setData(KEY, gdesc);
				}
				// Recurses whether or not a viewer was found, so grids nested deeper are covered
				// too; non-composites have no children to visit.
				setGridDialogEditorDisable(((Composite) control).getChildren());

			} else {
				continue;
			}

		}
	}

	/**
	 * 设置整个子控件树为禁止编辑
	 */
	public static void setControlUnEditable(Control[] controls) {
		for (Control control : controls) {
			//已经设置禁用的控件不用再设置，其子控件也是，所以如果控件已经设置禁用这个分支不用再往下找
			if (control.getData(KEY) != null) {
				continue;
			}
			// A bare Grid gets no common controller; if it belongs to a viewer it is disabled
			// below through a GridEditStatusControl.
			if (!(control instanceof Grid)) { //grid 的状态控制由gridviewer 单独来做
				CommWidgetStatusControl cwsc = new CommWidgetStatusControl();
				cwsc.disableControl(control);
				control.setData(KEY, cwsc);
			}
			if (control instanceof Composite) {
				// 找到并控制GridViewer
				GridTreeViewer protv = (GridTreeViewer) ClassUtil.getFieldValue(control.getClass(), GridTreeViewer.class,
						control, Composite.class);
				if (protv != null) {
					GridEditStatusControl gesc = new GridEditStatusControl(protv);
					gesc.disableControl(protv.getGrid());
					protv.getGrid().setData(KEY, gesc);
				}

				//继续寻找子控件
				setControlUnEditable(((Composite) control).getChildren());
			}
		}
	}

	/**
	 * 设置整个子控件树为禁止编辑, 对于contrast左右页的控制
	 */
	public static void setContrastControlUnEditable(Control[] controls) {
		for (Control control : controls) {
			//已经设置禁用的控件不用再设置，其子控件也是，所以如果控件已经设置禁用这个分支不用再往下找
			if (control.getData(KEY) != null) {
				continue;
			}
			// Toolbars get their own controller and, unlike other composites, their children are
			// not visited.
			if (control instanceof ToolBar) {//工具条使用专门的禁用控制器
				ContrastRightWidgetStatusControl crwsc = new ContrastRightWidgetStatusControl();
				crwsc.disableControl(control);
				control.setData(KEY, crwsc);
			} else {//不是工具条，但是不是grid的走普通控制器
				if (!(control instanceof Grid)) { //grid 的状态控制由gridviewer 单独来做
					CommWidgetStatusControl cwsc = new CommWidgetStatusControl();
					cwsc.disableControl(control);
					control.setData(KEY, cwsc);
				}

				if (control instanceof Composite) {
					// 找到并控制GridViewer
					GridTreeViewer protv = (GridTreeViewer) ClassUtil.getFieldValue(control.getClass(),
							GridTreeViewer.class, control, Composite.class);
					if (protv != null) {
						GridEditStatusControl gesc = new GridEditStatusControl(protv);
						gesc.disableControl(protv.getGrid());
						protv.getGrid().setData(KEY, gesc);
					}

					//继续寻找子控件
					setControlUnEditable(((Composite) control).getChildren());
				}
			}
		}

	}

	/**
	 * Clears KEY on every control in the tree, disabled or not, and restores only those holding an
	 * IControlStatus; recursion enters every composite so children disabled in separate passes are
	 * found too.
	 */
	public static void resumeEditable(Control[] controls) {
		for (Control control : controls) {
			Object obj = control.getData(KEY);
			//无论如何都先清空数据
			control.setData(KEY, null);
			//如果之前已经设置过编辑状态则恢复，否则跳过不处理
			if (obj instanceof IControlStatus) {
				((IControlStatus) obj).resume(control);			
			}
			
			//查找子控件递归处理，这样确保没有遗漏的控件
			if (control instanceof Composite) {
				resumeEditable(((Composite) control).getChildren());
			}
		}

	}

}
