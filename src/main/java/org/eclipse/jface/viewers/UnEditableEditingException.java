/*
 * Empty unchecked exception caught in the uneditable support's getViewer and clear.
 */
package org.eclipse.jface.viewers;

public class UnEditableEditingException extends RuntimeException {
}
