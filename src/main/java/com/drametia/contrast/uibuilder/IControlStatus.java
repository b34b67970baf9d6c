package com.drametia.contrast.uibuilder;

import org.eclipse.swt.widgets.Control;

/**
 * Disables a control and later restores it; one instance is stored per control.
 */
public interface IControlStatus {

    /**
     * 瘫痪控件
     * @param control
     */
    void disableControl(Control control);
    
    /**
     * 恢复控件
     * @param control
     */
    void resume(Control control);
}
