package com.drametia.ui.common.widget;

public class HComposite extends org.eclipse.swt.widgets.Composite {
}
