package com.drametia.mole.trans.util;

public class XML_TYPE {
}
