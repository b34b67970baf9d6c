/*
 * Unchecked exception type with no members of its own, extending RuntimeException.
 */
package com.drametia.contrast.uibuilder;

public class GridScrollBarMatchStrategyException extends RuntimeException {

}
