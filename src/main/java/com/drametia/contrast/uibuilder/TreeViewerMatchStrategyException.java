/*
 * Declares an unchecked exception with no members beyond the defaults.
 */
package com.drametia.contrast.uibuilder;

public class TreeViewerMatchStrategyException extends RuntimeException {

}
