package com.drametia.mole.commonui.workbench.internal;

public class ViewInternalUtil {
}
