/*
 * Declares an unchecked exception type with no members of its own.
 */
package com.drametia.contrast.project.parse;

public class ProjectFileParseFactoryException extends RuntimeException {
}
