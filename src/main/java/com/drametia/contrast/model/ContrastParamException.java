/*
 * Declares an unchecked exception type that adds no members of its own.
 */
package com.drametia.contrast.model;

public class ContrastParamException extends RuntimeException {
}
