/*
 * Declares an unchecked exception type with no members of its own.
 */
package com.drametia.contrast.project.parse;

public class ProjectFileParseFactory$ParseException extends RuntimeException {
}
