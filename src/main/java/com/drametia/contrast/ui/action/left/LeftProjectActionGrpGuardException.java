package com.drametia.contrast.ui.action.left;

/**
 * GuardException in LeftProjectActionGrp.
 *
 */
public class LeftProjectActionGrpGuardException extends RuntimeException{

}
