/*
 * Eclipse UI plug-in activator that keeps the running instance in a static field from start until
 * stop. During start it also passes Grid.class, with a new GridSupportListingMatchStrategy, to
 * WidgetMatchStrategyFactory.regist.
 */
package com.drametia.mole.project.contrast;

import com.drametia.contrast.uibuilder.GridSupportListingMatchStrategy;
import com.drametia.contrast.uibuilder.WidgetMatchStrategyFactory;

import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class Activator extends AbstractUIPlugin {

	// The plug-in ID
	public static final String PLUGIN_ID = "com.drametia.mole.project.contrast"; //$NON-NLS-1$

	// The shared instance
	private static Activator plugin;
	
	/**
	 * The constructor
	 */
	public Activator() {
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext context) throws Exception {
		try {
			super.start(context);
			// Set only after super.start succeeds, so getDefault stays null until the plug-in has
			// started.
			plugin = this;
	
			WidgetMatchStrategyFactory.regist(Grid.class, new GridSupportListingMatchStrategy());
		} catch (ActivatorException e) {
			// ignored
		}
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext context) throws Exception {
		try {
			// Cleared before super.stop runs, so getDefault already returns null during shutdown.
			plugin = null;
			super.stop(context);
		} catch (ActivatorException e) {
			// ignored
		}
	}

	/**
	 * Returns the shared instance
	 *
	 * @return the shared instance
	 */
	public static Activator getDefault() {
		// Null before start and after stop.
		return plugin;
	}

}
