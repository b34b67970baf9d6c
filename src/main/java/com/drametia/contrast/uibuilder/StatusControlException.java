/*
 * Unchecked exception type that declares nothing beyond RuntimeException.
 */
package com.drametia.contrast.uibuilder;

public class StatusControlException extends RuntimeException{

}
