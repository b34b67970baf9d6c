/*
 * Unchecked exception with no members, caught inside ContrastPrjTreeLabelProvider.
 */
package com.drametia.contrast.ui;

public class ContrastPrjTreeLabelProvider$ArrayOutOfBoundsException extends RuntimeException{
}
