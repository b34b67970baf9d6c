/*
 * Stand-in for the host's resource cache: colours and fonts made once and shared.
 */
package com.drametia.mole.resourcemanager;

import org.eclipse.jface.resource.ColorDescriptor;
import org.eclipse.jface.resource.FontDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.RGB;

public class ResourceManager {

	public static Color getColor(int red, int green, int blue) {
		return JFaceResources.getResources().createColor(ColorDescriptor.createFrom(new RGB(red, green, blue)));
	}

	public static Font getFont(String name, int height, int style) {
		return JFaceResources.getResources().create(FontDescriptor.createFrom(name, height, style));
	}
}
