package com.drametia.basic.ui.grid.contentprovider;

public class CommonContentProvider {
}
