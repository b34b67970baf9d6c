/*
 * Unchecked exception type for the contrast result label provider, with no members.
 */
package com.drametia.contrast.ui;

public class ContrastResultLabelProviderException extends RuntimeException {

}
