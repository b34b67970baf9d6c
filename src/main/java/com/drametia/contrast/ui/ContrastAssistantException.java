/*
 * Unchecked exception with no members, caught by the comparison helpers.
 */
package com.drametia.contrast.ui;

public class ContrastAssistantException extends RuntimeException{
}
