package com.drametia.contrast.ui;

/**
 * GuardException in RightProjectStructureComposite.
 * 
 */
public class RightProjectStructureCompositeGuardException extends
        RuntimeException {

}
