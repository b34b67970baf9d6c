package com.drametia.ui.common.widget;

public class HSimpleSashForm extends org.eclipse.swt.custom.SashForm {
}
