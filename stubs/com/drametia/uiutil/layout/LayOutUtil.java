package com.drametia.uiutil.layout;

public class LayOutUtil {
}
