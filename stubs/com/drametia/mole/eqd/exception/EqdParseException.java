/*
 * Stand-in for the host's EQD read error.
 */
package com.drametia.mole.eqd.exception;

public class EqdParseException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public EqdParseException(String message) {
		super(message);
	}
}
