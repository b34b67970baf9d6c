package com.drametia.mole.uiutils.util.celleditors;

public class TextAreaCellEditor extends org.eclipse.jface.viewers.TextCellEditor {
}
