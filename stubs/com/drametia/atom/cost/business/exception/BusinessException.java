/*
 * Stand-in for the host's checked business error.
 */
package com.drametia.atom.cost.business.exception;

public class BusinessException extends Exception {

	private static final long serialVersionUID = 1L;

	public BusinessException(String message) {
		super(message);
	}
}
