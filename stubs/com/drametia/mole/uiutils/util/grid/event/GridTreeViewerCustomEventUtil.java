package com.drametia.mole.uiutils.util.grid.event;

public class GridTreeViewerCustomEventUtil {
}
