package com.drametia.basic.ui.dilaog;

public class CommonWizardDialog extends org.eclipse.jface.wizard.WizardDialog {
}
