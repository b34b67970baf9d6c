/*
 * Unchecked exception type with no members of its own.
 */
package com.drametia.contrast.uibuilder;

public class MatchException extends RuntimeException{

}
