package com.drametia.mole.eqd.exception;

public class EqdParseException extends RuntimeException {
}
