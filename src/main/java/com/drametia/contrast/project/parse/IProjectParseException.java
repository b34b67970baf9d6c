/*
 * Declares an unchecked exception type that defines no members.
 */
package com.drametia.contrast.project.parse;

public class IProjectParseException extends RuntimeException {
}
