/*
 * Unchecked exception type declaring no members beyond RuntimeException's.
 */
package com.drametia.contrast.ui.wizard;

public class ParseException extends RuntimeException {

}
