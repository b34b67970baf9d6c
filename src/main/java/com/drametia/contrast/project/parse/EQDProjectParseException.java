/*
 * Declares an unchecked exception type with no members added.
 */
package com.drametia.contrast.project.parse;

public class EQDProjectParseException extends RuntimeException {
}
