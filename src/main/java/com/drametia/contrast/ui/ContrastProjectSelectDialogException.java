/*
 * Unchecked exception type for the contrast project selection dialog, with no members.
 */
package com.drametia.contrast.ui;

public class ContrastProjectSelectDialogException extends RuntimeException {

}
