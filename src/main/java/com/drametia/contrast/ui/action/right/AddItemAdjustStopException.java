/*
 * Unchecked signal caught by AddItemAdjustAction.run to end without rerunning contrast.
 */
package com.drametia.contrast.ui.action.right;

public class AddItemAdjustStopException extends RuntimeException {

}
