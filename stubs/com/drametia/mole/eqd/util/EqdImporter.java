package com.drametia.mole.eqd.util;

public class EqdImporter {
}
