/*
 * Empty unchecked exception that the shield editing support catches and ignores.
 */
package org.eclipse.jface.viewers;

public class ShieldEditingException extends RuntimeException {
}
