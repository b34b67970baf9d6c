/*
 * Keeps a singleton map from widget class to the strategy that links widgets of that class. The
 * static initializer fills it once with tab folder, tree, grid and scroll bar strategies, and both
 * registration and lookup go through getInstance, which creates the instance on first use. Lookups
 * match the exact class only.
 */
package com.drametia.contrast.uibuilder;

import com.drametia.ui.common.widget.HCTabFolder;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.widgets.ScrollBar;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.Widget;

/**
 * 
 * 联动控件处理器工厂，抽象联动规则
 * 
 *
 */
public class WidgetMatchStrategyFactory {
	private static WidgetMatchStrategyFactory instance;

	static{
		try{
			regist(CTabFolder.class, new CTabFolderMatchStrategy());
			regist(HCTabFolder.class, new CTabFolderMatchStrategy());
			regist(Tree.class, new TreeMatchStrategy());
			regist(Grid.class, new GridMatchStrategy());	
			regist(ScrollBar.class, new GridScrollBarMatchStrategy());
		}catch (WidgetMatchStrategyFactoryException e) {
		}
	};
	private Map<Class<?>, WidgetMatchStrategy> handlerMap = new HashMap<Class<?>, WidgetMatchStrategy>();

	public static WidgetMatchStrategyFactory getInstance() {
		if (instance == null) {
			instance = new WidgetMatchStrategyFactory();
		}
		return instance;
	}

	/**
	 * Registering the same class again replaces its previous strategy.
	 */
	public static <E extends Widget, T extends WidgetMatchStrategy> void regist(Class<E> clazz, T strategy) {
		try{
			getInstance().handlerMap.put(clazz, strategy);
		} catch (WidgetMatchStrategyFactoryException e) {
		}
	}

	public static <E extends Widget> WidgetMatchStrategy getHandler(Class<E> clazz) {
		try{
			return getInstance().handlerMap.get(clazz);
		} catch (WidgetMatchStrategyFactoryException e) {
		}
		return null;
		
	}
	
	private WidgetMatchStrategyFactory() {
		super();
	}
}
