package com.drametia.mole.uiutils.util.celleditors;

public class ComboBoxTextCellEditor extends org.eclipse.jface.viewers.ComboBoxCellEditor {
}
