package com.drametia.mole.uiutils.util;

public class DialogAssistant {
}
