/*
 * Stand-in for the host's wizard base: a plain JFace wizard.
 */
package com.drametia.basic.ui.widget;

import org.eclipse.jface.wizard.Wizard;

public abstract class HWizard extends Wizard {
}
