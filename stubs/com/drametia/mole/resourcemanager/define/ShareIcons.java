/*
 * Stand-in for the host's shared icons. The host's icon files are not here: every name gives a
 * blank (transparent) image of icon size.
 */
package com.drametia.mole.resourcemanager.define;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;

public class ShareIcons {

	private static final ImageDescriptor BLANK;

	static {
		ImageData data = new ImageData(16, 16, 24, new PaletteData(0xFF0000, 0xFF00, 0xFF));
		data.alphaData = new byte[16 * 16];
		BLANK = ImageDescriptor.createFromImageData(data);
	}

	public static ImageDescriptor getImageDesc(String name) {
		return BLANK;
	}

	public static Image getIcons(String name) {
		return JFaceResources.getResources().create(getImageDesc(name));
	}
}
