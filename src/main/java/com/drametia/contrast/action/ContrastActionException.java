/*
 * Declares an unchecked exception type with no members of its own.
 */
package com.drametia.contrast.action;

public class ContrastActionException extends RuntimeException {
}
