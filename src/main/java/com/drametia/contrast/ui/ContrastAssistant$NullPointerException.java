/*
 * Unchecked exception with no members, caught by the comparison helpers.
 */
package com.drametia.contrast.ui;

public class ContrastAssistant$NullPointerException extends RuntimeException{
}
