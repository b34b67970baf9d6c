/*
 * Declares an unchecked exception type with no members of its own.
 */
package com.drametia.contrast.project.parse;

public class TBProjectParseException extends RuntimeException {
}
