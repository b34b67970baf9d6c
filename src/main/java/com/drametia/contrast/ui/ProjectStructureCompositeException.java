/*
 * Unchecked exception type for the project structure panel, with no members.
 */
package com.drametia.contrast.ui;

public class ProjectStructureCompositeException extends RuntimeException {

}
