/*
 * Stand-in for the host's EQD importer. It fills the project from the (already decrypted) file in
 * the plain format of ProjectXml; a read error comes out as a ConversionException wrapping an
 * EqdParseException, as the host's XStream-based reader reports it.
 */
package com.drametia.mole.eqd.util;

import com.drametia.atom.cost.business.project.Project;
import com.drametia.atom.transfer.project.io.ProjectXml;
import com.drametia.mole.eqd.exception.EqdParseException;
import com.thoughtworks.xstream.converters.ConversionException;

import java.io.File;
import java.io.IOException;

public class EqdImporter {

	private final Project project;
	private String fileVer;
	private boolean lockRefQuotaQty;
	private boolean importDataAsAudit;

	public EqdImporter(Project project) {
		this.project = project;
	}

	public void setFileVer(String fileVer) {
		this.fileVer = fileVer;
	}

	public void setLockRefQuotaQty(boolean lockRefQuotaQty) {
		this.lockRefQuotaQty = lockRefQuotaQty;
	}

	public void setImportDataAsAudit(boolean importDataAsAudit) {
		this.importDataAsAudit = importDataAsAudit;
	}

	public void importEqdProject(EQDHolder holder, String path) {
		try {
			ProjectXml.fill(project, new File(path));
		} catch (IOException e) {
			throw new ConversionException(e.getMessage(), new EqdParseException(e.getMessage()));
		}
	}
}
