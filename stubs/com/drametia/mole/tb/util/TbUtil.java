package com.drametia.mole.tb.util;

public class TbUtil {
}
