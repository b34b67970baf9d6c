package com.drametia.basic.ui.widget;

public class HWizard extends org.eclipse.jface.wizard.Wizard {
}
