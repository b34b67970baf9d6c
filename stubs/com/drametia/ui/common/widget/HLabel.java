package com.drametia.ui.common.widget;

public class HLabel extends org.eclipse.swt.widgets.Label {
}
