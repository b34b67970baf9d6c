/*
 * Three-column row holding a label, a read-only path field and a button with an open icon.
 * Pressing the button asks the injected ISelectProject for a path, stores it with null turned into
 * empty, and shows it. refreshTxtPath only shows a newly queried path and does not store it.
 */
package com.drametia.contrast.ui.wizard;

import com.drametia.uiutil.layout.LayOutUtil;
import com.drametia.basic.ui.widget.HButton;
import com.drametia.ui.common.widget.HComposite;
import com.drametia.ui.common.widget.HLabel;
import com.drametia.ui.common.widget.HText;
import com.drametia.contrast.ui.intf.ISelectProject;
import com.drametia.mole.resourcemanager.define.ShareIcons;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * 加载工程文件类.<br/>
 * 
 */
public class SelectFileComposite extends HComposite {
	private HText txtPath;

	private ISelectProject selectPrj;
	
	private String selectPath;
	public SelectFileComposite(Composite parent,ISelectProject selectPrj,int style) {
		super(parent, style);
		this.selectPrj=selectPrj;
		GridLayout layout = LayOutUtil.createFillGridLayout();
		layout.numColumns=3;
		this.setLayout(layout);
		
		HLabel lblTitle=new HLabel(this, SWT.NONE);
		lblTitle.setText("文件路径：");
		
		// Read-only, so the path can change only through the ISelectProject strategy.
		this.txtPath=new HText(this, SWT.BORDER|SWT.READ_ONLY);
		txtPath.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		
		HButton btnSelect=new HButton(this, SWT.NONE);
		btnSelect.setImage(ShareIcons.getIcons("打开s.png"));
		btnSelect.addSelectionListener(buildSelectFileAdapter());
	}
	private SelectionAdapter buildSelectFileAdapter(){
		return new SelectionAdapter(){
			@Override
			public void widgetSelected(SelectionEvent e) {
				doSelectFile();
			}
			
		};
	}
	/**
	 * Null until the button is first pressed, and never null after that.
	 */
	public String getSelectFilePath(){
		return this.selectPath;
	}
	public void refreshTxtPath(){
		// This queries the strategy again, so a dialog-based strategy opens another dialog.
		// selectPath is left unchanged, so the shown text and the stored path can differ.
		String selectProjectPath = selectPrj.getSelectProjectPath();
		if(selectProjectPath==null){
			selectProjectPath="";
		}
		this.txtPath.setText(selectProjectPath);
	}
	protected void doSelectFile() {
		selectPath = selectPrj.getSelectProjectPath();
		// SelectMQDFile returns null on cancel; turning it into an empty string keeps setText from
		// receiving null.
		if(selectPath==null){
			selectPath="";
		}
		this.txtPath.setText(selectPath);
	}
}
