/*
 * Wraps an existing JFace EditingSupport and forwards value, edit-permission and viewer calls to
 * it, but replaces the cell editor it offers in two cases. Where the wrapped support gives a
 * DialogCellEditor, a plain text area editor is returned instead. Where the row is a TreeNode
 * holding a SurveyItem with one fixed name, a read-only editor is returned. A
 * ShieldEditingException from the wrapped support is swallowed and turned into a neutral result:
 * null, false or no change.
 */
package org.eclipse.jface.viewers;

import com.drametia.atom.cost.business.project.extend.SurveyItem;
import com.drametia.atom.uiparams.UIParamUtil;
import com.drametia.mole.uiutils.util.celleditors.ReadOnlyCellDeitor;
import com.drametia.mole.uiutils.util.celleditors.TextAreaCellEditor;
import com.drametia.mole.uiutils.util.treenode.TreeNode;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class ShieldDilaogEditorsupport extends EditingSupport{

	private EditingSupport oldEdittingSupport;
	
	/**
	 * @param oldEdittingSupport
	 */
	public ShieldDilaogEditorsupport(EditingSupport oldEdittingSupport) {
		// The parent constructor needs the viewer, so the wrapped support must not be null; a null
		// argument throws NullPointerException here.
		super(oldEdittingSupport.getViewer());
		this.oldEdittingSupport = oldEdittingSupport;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.EditingSupport#getValue(java.lang.Object)
	 */
	@Override
	public Object getValue(Object element) {
		try {
			return this.oldEdittingSupport.getValue(element);
		} catch (ShieldEditingException e) {
			return null;
		}
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.EditingSupport#setValue(java.lang.Object, java.lang.Object)
	 */
	@Override
	public void setValue(Object element, Object value) {
		try {
			this.oldEdittingSupport.setValue(element, value);
		} catch (ShieldEditingException e) {
			// ignored
		}	
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.EditingSupport#canEdit(java.lang.Object)
	 */
	@Override
	public boolean canEdit(Object element) {
		try {
			return this.oldEdittingSupport.canEdit(element);
		} catch (ShieldEditingException e) {
			return false;
		}
	}
	
	/**
	 * Both replacement editors are created on first use and then reused for every later row of
	 * this column.
	 */
	private  CellEditor readOnlyTextEditor = null;
	private  CellEditor normalTextEditor = null;
	/**
	 * 只读编辑器 CellEditor
	 * @return
	 */
	private CellEditor getReadOnlyTextEditor(){
		if(null == readOnlyTextEditor){
			Control treeControl = this.getViewer().getControl();
			// The cast requires the viewer's control to be a Composite, or a ClassCastException
			// follows.
			readOnlyTextEditor = new ReadOnlyCellDeitor((Composite) treeControl);
			readOnlyTextEditor.getControl().setFont(UIParamUtil.getGridFont());// 设置字体
		}
		return readOnlyTextEditor;
	}
	
	private CellEditor getNormalTextEditor(){
		if(null == normalTextEditor){
			Control treeControl = this.getViewer().getControl();
			normalTextEditor = new TextAreaCellEditor((Composite) treeControl);
		}
		return normalTextEditor;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.EditingSupport#getCellEditor(java.lang.Object)
	 */
	@Override
	public CellEditor getCellEditor(Object element) {
		try {
			CellEditor ce = this.oldEdittingSupport.getCellEditor(element);
			// The dialog check runs first, so a matching survey-item row whose wrapped editor is a
			// dialog editor gets the text area editor, not the read-only one.
			if(ce instanceof org.eclipse.jface.viewers.DialogCellEditor){
				return this.getNormalTextEditor();
			}else{
				if(element instanceof TreeNode<?>){
					Object innerData = ((TreeNode<?>)element).getData();
					if(innerData instanceof SurveyItem){
						// Exact, case-sensitive match; with the literal first, a null name simply
						// fails to match.
						if("取费层次".equals(((SurveyItem)innerData).getName())){
							return this.getReadOnlyTextEditor();
						}
					}
				}

			}
			// Every other element keeps the wrapped support's editor unchanged, even when that
			// editor is null.
			return ce;
		} catch (ShieldEditingException e) {
			return null;
		}
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.EditingSupport#getViewer()
	 */
	@Override
	public ColumnViewer getViewer() {
		try {
			return this.oldEdittingSupport.getViewer();
		} catch (ShieldEditingException e) {
			return null;
		}
	}
	
	
	
}
