/*
 * Shows a label and a read-only text holding the path reported by an ISelectProject source.
 * refreshTxtPath only copies that path into the text. doSelectFile also keeps the path in
 * selectPath, which getSelectFilePath returns. A null path from the source is shown as empty text.
 */
package com.drametia.contrast.ui;

import com.drametia.contrast.ui.intf.ISelectProject;
import com.drametia.ui.common.widget.HComposite;
import com.drametia.ui.common.widget.HLabel;
import com.drametia.ui.common.widget.HText;
import com.drametia.uiutil.layout.LayOutUtil;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * 当前工程路径选择信息的显示控件
 */
public class ProjectPathInfoComposite extends HComposite {
	private HText txtPath;
	private ISelectProject selectPrj ;
	private String selectPath ;
	
	public ProjectPathInfoComposite(Composite parent, ISelectProject selectPrj, int style) {
		super(parent, style);
		this.selectPrj = selectPrj ;
		GridLayout gridlayout = LayOutUtil.createFillGridLayout();
		// Two columns put the label and the path field on one row.
		gridlayout.numColumns = 2;
		this.setLayout(gridlayout);
		
		final HLabel lblFilePath = new HLabel(this, SWT.NONE);
		lblFilePath.setText("文件路径");
		txtPath = new HText(this, SWT.BORDER | SWT.READ_ONLY);
		txtPath.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	}

	/**
	 * Returns null until doSelectFile has run, because refreshTxtPath does not set selectPath.
	 */
	public String getSelectFilePath() {
		return	selectPath ;
	}
	
	public void refreshTxtPath() {
		String filePath = selectPrj.getSelectProjectPath() ;
		if(filePath == null) {
			filePath = "" ;
		}
		txtPath.setText(filePath);
	}
	 
	/**
	 * @name 说明：选择对比文件或者工程
	 **/
	protected void doSelectFile() {
		selectPath = selectPrj.getSelectProjectPath() ;// 选择的文件路径
		if(selectPath == null) {// 路径为空时，显示空文本
			selectPath = "" ;
		}
		txtPath.setText(selectPath);
	}

}
