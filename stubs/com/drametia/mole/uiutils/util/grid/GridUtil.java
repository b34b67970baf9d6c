package com.drametia.mole.uiutils.util.grid;

public class GridUtil {
}
