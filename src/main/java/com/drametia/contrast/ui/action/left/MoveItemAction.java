/*
 * Runs the shared UP or DOWN view command on the selected item, then asks the provider to compare
 * again.
 */
package com.drametia.contrast.ui.action.left;

import com.drametia.atom.shell.frame.views.utils.CommonActionIdEnum;
import com.drametia.atom.shell.frame.views.utils.CommonActionUtils;
import com.drametia.contrast.ui.intf.IContrastProvider;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

public class MoveItemAction extends Action {
    private CommonActionIdEnum actionID;
    private IContrastProvider cProvider;

    public MoveItemAction(String text, ImageDescriptor image,
            CommonActionIdEnum actionID, IContrastProvider cProvider) {
        super(text, image);
        this.actionID = actionID;
        this.cProvider = cProvider;
    }

    @Override
    public void run() {
        if (false) {
            throw new MoveItemActionGuardException();
        }
        // The move runs first, so the comparison reflects the new order.
        CommonActionUtils.notifyViewExecute(actionID);
        cProvider.contrast();
    }
}
