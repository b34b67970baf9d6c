/*
 * First wizard page. Two toggle buttons, one for an open project and one for a disk file, act as a
 * mutually exclusive pair. Each press records the choice in the shared ContrastContext and clears
 * any previously chosen helper. It also moves the check icon to the pressed button and asks the
 * container to refresh its buttons. OpenContrastWizard then routes Next to the matching page.
 */
package com.drametia.contrast.ui.wizard;

import com.drametia.basic.ui.widget.HButton;
import com.drametia.ui.common.widget.HComposite;
import com.drametia.ui.common.widget.util.WidgetFactory;
import com.drametia.mole.resourcemanager.define.ShareIcons;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * 选择比对工程的打开方式.<br/>
 * 
 */
public class ProjectOpenTypePage extends WizardPage {
	/**
	 * Data key set only on the open-project button; doPrjTypeSelect tells the two buttons apart by
	 * whether it is present.
	 */
	private static final String OPENPRJTYPE = "OPENPRJTYPE";

	private ContrastContext context;

	private HButton btnOpenPrj;

	private HButton btnLoaclPrj;

	public ProjectOpenTypePage(ContrastContext context) {
		super("");
		this.context = context;
		this.setTitle("选择比对工程");
		this.setDescription("请选择比对工程文件。您可以选择当前已打开的工程文件或者本地磁盘中工程文件。");
	}

	/**
	 * This constructor leaves the context unset; only the other constructor ties the page to a
	 * ContrastContext.
	 */
	public ProjectOpenTypePage(String pageName, String title, ImageDescriptor titleImage) {
		super(pageName, title, titleImage);
	}

	public void createControl(Composite parent) {
		Composite cmpContainer = new HComposite(parent, SWT.NONE);
		this.setControl(cmpContainer);
		cmpContainer.setLayout(new GridLayout(1, true));
		// 已打开工程.
		btnOpenPrj = WidgetFactory.createButton(cmpContainer, "已打开工程", SWT.TOGGLE, null, new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				doPrjTypeSelect(e);
			}
		});
		GridData gridData = new GridData(SWT.CENTER, SWT.CENTER, true, true);
		gridData.widthHint = 200;
		gridData.heightHint = 50;
		btnOpenPrj.setLayoutData(gridData);
		btnOpenPrj.setData(OPENPRJTYPE, "Open");
		btnLoaclPrj = WidgetFactory.createButton(cmpContainer, "磁盘工程文件", SWT.TOGGLE, null, new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				doPrjTypeSelect(e);
			}
		});
		gridData = new GridData(SWT.CENTER, SWT.CENTER, true, true);
		gridData.widthHint = 200;
		gridData.heightHint = 50;
		btnLoaclPrj.setLayoutData(gridData);

		// The initial state matches ContrastContext's default of choosing an already open project.
		btnOpenPrj.setSelection(true);
		btnOpenPrj.setImage(ShareIcons.getIcons("ok.png"));
	}

	private void doPrjTypeSelect(SelectionEvent e) {
		// Cleared first so a helper chosen under the other mode cannot satisfy canFinish after
		// switching.
		this.context.setProjectHelper(null);
		Button btn = (Button) e.widget;
		if (btn.getData(OPENPRJTYPE) != null) {
			context.setSelecOpenPrj(true);
			// SWT.TOGGLE buttons flip on every press, so both states are set explicitly. Without
			// this, pressing the already selected button would unselect it.
			btnOpenPrj.setSelection(true);
			btnLoaclPrj.setSelection(false);
			btnOpenPrj.setImage(ShareIcons.getIcons("ok.png"));
			btnLoaclPrj.setImage(null);
		} else {
			context.setSelecOpenPrj(false);
			btnOpenPrj.setSelection(false);
			btnLoaclPrj.setSelection(true);
			btnLoaclPrj.setImage(ShareIcons.getIcons("ok.png"));
			btnOpenPrj.setImage(null);
		}
		// Makes the container re-evaluate canFlipToNextPage and the wizard's canFinish with the
		// new choice.
		getContainer().updateButtons();

	}

	@Override
	public boolean canFlipToNextPage() {
		// WizardPage.getNextPage asks the wizard, which picks the page from the context flag; both
		// candidate pages exist once addPages has run.
		if (this.getNextPage() != null) {
			return true;
		}
		return false;
	}
}
