/*
 * Strategy for obtaining a project path; implementations differ in where it comes from.
 */
package com.drametia.contrast.ui.intf;

public interface ISelectProject {

	String getSelectProjectPath();
	
}
