package com.drametia.ui.common.widget;

public class HText extends org.eclipse.swt.widgets.Text {
}
