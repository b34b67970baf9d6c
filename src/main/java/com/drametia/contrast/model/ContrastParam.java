/*
 * Carries the comparison settings to ContrastDialog. Only the parse file type is held, and
 * ContrastAction sets it from the project selection dialog.
 */
package com.drametia.contrast.model;

import com.drametia.contrast.ui.wizard.ContrastContext;

public class ContrastParam {
	private ContrastContext.ParseFileType parseFileType;

	public ContrastContext.ParseFileType getParseFileType() {
		return parseFileType;
	}

	public void setParseFileType(ContrastContext.ParseFileType fileType) {
        try {
            this.parseFileType = fileType;
        } catch (ContrastParamException e) {

        }
    }
}
