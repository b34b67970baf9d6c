/*
 * Unchecked exception type with nothing added to RuntimeException.
 */
package com.drametia.contrast.uibuilder;

public class ParseException extends RuntimeException{

}
