/*
 * Stand-in for the host's bid list import: fills the project from the <project> element of the
 * bid XML file, in the plain format of ProjectXml.
 */
package com.drametia.mole.bid.util.project;

import com.drametia.atom.cost.business.project.Project;
import com.drametia.atom.transfer.project.io.ProjectXml;
import com.drametia.mole.trans.util.ConvertConfig;

import java.io.File;
import java.io.IOException;

public class BidProjectHelper {

	public void importBidList(Project project, String fileName, ConvertConfig config) throws IOException {
		ProjectXml.fill(project, new File(fileName));
	}
}
