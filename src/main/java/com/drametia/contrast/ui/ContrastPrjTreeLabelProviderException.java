/*
 * Unchecked exception with no members, caught inside ContrastPrjTreeLabelProvider.
 */
package com.drametia.contrast.ui;

public class ContrastPrjTreeLabelProviderException extends RuntimeException{
}
