package com.drametia.ui.common.widget;

public class HSashForm extends org.eclipse.swt.custom.SashForm {
}
