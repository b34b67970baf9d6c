package com.drametia.mole.molemanager.util;

public class FileMgrOperateSingle {
}
