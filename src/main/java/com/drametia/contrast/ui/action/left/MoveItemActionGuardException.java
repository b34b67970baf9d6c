package com.drametia.contrast.ui.action.left;

/**
 * GuardException in MoveItemAction.
 *
 */
public class MoveItemActionGuardException extends RuntimeException {

}
