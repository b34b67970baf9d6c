/*
 * Stand-in for the host's project file extensions and the file dialog filter for them.
 */
package com.drametia.atom.constants.file;

public class FileExtension {

	public static final String FILE_EXTENSION = ".mqd";
	public static final String EQDFILE_EXTENSION = ".eqd";

	public static String getFileFilterName() {
		return "工程文件(*" + FILE_EXTENSION + ")";
	}

	public static String getFileFilter() {
		return "*" + FILE_EXTENSION;
	}
}
