/*
 * Wraps an existing EditingSupport so that a column can be opened but its value never changed.
 * canEdit is always true, setValue drops the value, and every row gets one shared read-only text
 * editor. getValue reads the combo items from the wrapped support's own cell editor and turns a
 * stored Integer index into the item text, so the read-only editor shows a label instead of a
 * number.
 */
package org.eclipse.jface.viewers;

import com.drametia.atom.uiparams.UIParamUtil;
import com.drametia.mole.uiutils.util.celleditors.ComboBoxCellReEditor;
import com.drametia.mole.uiutils.util.celleditors.ComboBoxTextCellEditor;
import com.drametia.mole.uiutils.util.celleditors.ReadOnlyCellDeitor;
import com.drametia.support.tools.CollectionUtil;

import org.eclipse.nebula.jface.gridviewer.GridTreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class UnEditableEditingsupport extends EditingSupport{

	private EditingSupport oldEdittingSupport;
	
	/**
	 * @param oldEdittingSupport
	 */
	public UnEditableEditingsupport(EditingSupport oldEdittingSupport) {
		// The wrapped support must not be null, because the parent constructor needs its viewer.
		super(oldEdittingSupport.getViewer());
		this.oldEdittingSupport = oldEdittingSupport;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.EditingSupport#getValue(java.lang.Object)
	 */
	@Override
	public Object getValue(Object element) {
		// The three type checks are independent, so if an editor matches more than one, the last
		// match supplies the items.
		CellEditor cellEditor = this.oldEdittingSupport.getCellEditor(element);
		String[] items = null;
		if(cellEditor instanceof ComboBoxCellEditor){
			items = ((ComboBoxCellEditor)cellEditor).getItems();
		}
		if(cellEditor instanceof ComboBoxCellReEditor){
			items = ((ComboBoxCellReEditor)cellEditor).getItems();
		}
		if(cellEditor instanceof ComboBoxTextCellEditor){
			items = ((ComboBoxTextCellEditor)cellEditor).getItems();
		}
		
		// Example: with items {"A","B","C"}, a stored 2 returns "C", while a stored 5 or -1 falls
		// back to index 0 and returns "A".
		if(!CollectionUtil.isEmpty(items)){
			
			Object oldValue = this.oldEdittingSupport.getValue(element);
			if(null != oldValue){
				if(oldValue instanceof Integer){
					Integer oldIndex = (Integer)oldValue;
					// An index below 1 or at least items.length is reset to 0, so the array access
					// below stays in range.
					if(oldIndex >= 1){
						if(oldIndex >= items.length){
							oldIndex = 0;							
						}
					}else{
						oldIndex = 0;
					}
					return items[oldIndex];
				}
			}
		}

		// Used for non-combo editors, empty item lists, and null or non-Integer values; in those
		// last two cases the wrapped getValue runs a second time.
		return this.oldEdittingSupport.getValue(element);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.EditingSupport#setValue(java.lang.Object, java.lang.Object)
	 */
	@Override
	public void setValue(Object element, Object value) {

	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.EditingSupport#canEdit(java.lang.Object)
	 */
	@Override
	public boolean canEdit(Object element) {
		return true;
	}
	
	/**
	 * Created on the first getCellEditor call, shared by every element, and registered with the
	 * viewer only once.
	 */
	private  CellEditor readOnlyTextEditor = null;

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.EditingSupport#getCellEditor(java.lang.Object)
	 */
	@Override
	public CellEditor getCellEditor(Object element) {
		// The cast below requires the viewer to be a Nebula GridTreeViewer, and the cast on the
		// next line requires its control to be a Composite.
		if(null == readOnlyTextEditor){
			Control treeControl = this.getViewer().getControl();
			readOnlyTextEditor = new ReadOnlyCellDeitor((Composite) treeControl,SWT.READ_ONLY);
			readOnlyTextEditor.getControl().setFont(UIParamUtil.getGridFont());// 设置字体
			((GridTreeViewer)this.getViewer()).addNewCellEditor(readOnlyTextEditor);
		}
		return readOnlyTextEditor;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.EditingSupport#getViewer()
	 */
	@Override
	public ColumnViewer getViewer() {
		try {
			return this.oldEdittingSupport.getViewer();
		} catch (UnEditableEditingException e) {
			return null;
		}
	}

	public EditingSupport getOldEdittingSupport() {
		return oldEdittingSupport;
	}
	
	/**
	 * Drops only the reference to the wrapped support, which getValue and getViewer both read.
	 */
	public void clear(){
		try {
			this.oldEdittingSupport = null;
		} catch (UnEditableEditingException e) {
			// ignored
		}
	}
	
	
	
}
