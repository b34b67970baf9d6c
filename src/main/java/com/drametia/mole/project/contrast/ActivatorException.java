/*
 * Empty unchecked exception that the activator's start and stop catch and ignore.
 */
package com.drametia.mole.project.contrast;

public class ActivatorException extends RuntimeException {
}
