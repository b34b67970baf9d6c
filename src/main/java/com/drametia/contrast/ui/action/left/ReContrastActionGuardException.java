package com.drametia.contrast.ui.action.left;

/**
 * GuardException in ReContrastAction.
 *
 */
public class ReContrastActionGuardException extends RuntimeException {

}
