package com.drametia.atom.shell.frame.CTabItem.projecttree;

public class BidContentCompiste extends org.eclipse.swt.widgets.Composite {
}
