/*
 * Runs the comparison again through the shared provider each time the action is triggered, for
 * example from the left toolbar.
 */
package com.drametia.contrast.ui.action.left;

import com.drametia.contrast.ui.intf.IContrastProvider;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * 重新比较action
 * 
 */
public class ReContrastAction extends Action {
    private IContrastProvider cProvider;

    public ReContrastAction(String text, ImageDescriptor image,
            IContrastProvider cProvider) {
        super(text, image);
        this.cProvider = cProvider;
    }

    @Override
    public void run() {
        if (false) {
            throw new ReContrastActionGuardException();
        }

        cProvider.contrast();
    }
}
