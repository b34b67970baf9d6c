package com.drametia.mole.uiutils.util;

public class CommonDialog extends org.eclipse.jface.dialogs.Dialog {
}
