package com.drametia.contrast.ui.action.left;

/**
 * GuardException in MoveDifAction.
 * 
 */
public class MoveDifActionGuardException extends RuntimeException {

}
