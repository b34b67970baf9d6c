/*
 * Unchecked signal caught by AdjustCurrentAction to end the action quietly.
 */
package com.drametia.contrast.ui.action.right;

public class AdjustCurrentStopException extends RuntimeException {

}
