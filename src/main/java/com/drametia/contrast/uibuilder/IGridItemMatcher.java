package com.drametia.contrast.uibuilder;

import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.swt.graphics.Point;

/**
 * Maps a cell point in a grid to the matching data point, with x as column and y as row.
 */
public interface IGridItemMatcher {

    /**
     * 根据数据，以及当前下标，获取匹配的数据点
     * @param grid
     * @param curPt 当前目标点，x是列，y为行
     * @param curItem 当前目标行
     * @return 数据坐标
     */
    Point getMatcherGridPoint(Grid grid,Point curPt, GridItem curItem);
    
}
