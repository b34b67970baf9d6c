package com.drametia.basic.ui.grid;

public class BaseGridComposite extends org.eclipse.swt.widgets.Composite {
}
