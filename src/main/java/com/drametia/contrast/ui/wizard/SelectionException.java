/*
 * Unchecked exception type that adds nothing to RuntimeException.
 */
package com.drametia.contrast.ui.wizard;

public class SelectionException extends RuntimeException {

}
