/*
 * Stand-in for the host's shared icons. The host's icon files are not here: every name gives
 * JFace's "missing image" picture.
 */
package com.drametia.mole.resourcemanager.define;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Image;

public class ShareIcons {

	public static ImageDescriptor getImageDesc(String name) {
		return ImageDescriptor.getMissingImageDescriptor();
	}

	public static Image getIcons(String name) {
		return JFaceResources.getResources().create(getImageDesc(name));
	}
}
