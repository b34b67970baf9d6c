/*
 * Stand-in for the host's combo box cell editor: a plain JFace combo box editor.
 */
package com.drametia.mole.uiutils.util.celleditors;

import org.eclipse.jface.viewers.ComboBoxCellEditor;

public class ComboBoxCellReEditor extends ComboBoxCellEditor {
}
