package com.drametia.mole.trans.util;

public class ConvertConfig {
}
