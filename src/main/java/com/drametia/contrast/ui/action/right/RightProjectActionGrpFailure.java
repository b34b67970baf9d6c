/*
 * Unchecked exception type declaring no members of its own.
 */
package com.drametia.contrast.ui.action.right;

public class RightProjectActionGrpFailure extends RuntimeException {

}
