/*
 * Unchecked exception type that adds no fields, constructors or methods to RuntimeException.
 */
package com.drametia.contrast.project.parse;

public class MQDProjectParseException extends RuntimeException {
}
