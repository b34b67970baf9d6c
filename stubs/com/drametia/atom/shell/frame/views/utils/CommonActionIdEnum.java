/*
 * Stand-in for the host's ids of the commands that a project view runs.
 */
package com.drametia.atom.shell.frame.views.utils;

public enum CommonActionIdEnum {
	UP, DOWN
}
