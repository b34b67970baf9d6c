package com.drametia.ui.common.widget;

public class HCTabFolder extends org.eclipse.swt.custom.CTabFolder {
}
