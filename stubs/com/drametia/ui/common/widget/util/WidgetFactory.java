package com.drametia.ui.common.widget.util;

public class WidgetFactory {
}
