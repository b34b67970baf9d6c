/*
 * Unchecked signal caught by ReplaceItemAdjustAction.run to return without rerunning contrast.
 */
package com.drametia.contrast.ui.action.right;

public class ReplaceItemStopException extends RuntimeException {

}
