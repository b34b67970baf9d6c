package com.drametia.mole.uiutils.util.celleditors;

public class ComboBoxCellReEditor extends org.eclipse.jface.viewers.ComboBoxCellEditor {
}
