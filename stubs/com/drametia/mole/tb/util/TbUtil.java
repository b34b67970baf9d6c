/*
 * Stand-in for the host's TB file import: fills the project from the file in the plain format of
 * ProjectXml; a read error comes out as a ConversionException.
 */
package com.drametia.mole.tb.util;

import com.drametia.atom.cost.business.project.Project;
import com.drametia.atom.transfer.project.io.ProjectXml;
import com.drametia.mole.trans.util.ConvertConfig;
import com.thoughtworks.xstream.converters.ConversionException;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class TbUtil {

	public static void importTBFile(String path, Project project, ConvertConfig config, List<String> errors) {
		try {
			ProjectXml.fill(project, new File(path));
		} catch (IOException e) {
			throw new ConversionException(e.getMessage(), e);
		}
	}
}
