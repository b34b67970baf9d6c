package com.drametia.atom.shell.frame.views.utils;

public class CommonActionUtils {
}
