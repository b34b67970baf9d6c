package com.drametia.mole.uiutils.util.celleditors;

public class ReadOnlyCellDeitor extends org.eclipse.jface.viewers.TextCellEditor {
}
