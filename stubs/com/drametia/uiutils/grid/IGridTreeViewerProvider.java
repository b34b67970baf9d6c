package com.drametia.uiutils.grid;

public interface IGridTreeViewerProvider {
}
