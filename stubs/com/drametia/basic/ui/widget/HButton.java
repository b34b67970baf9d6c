package com.drametia.basic.ui.widget;

public class HButton extends org.eclipse.swt.widgets.Button {
}
