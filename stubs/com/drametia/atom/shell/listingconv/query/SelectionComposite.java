package com.drametia.atom.shell.listingconv.query;

public class SelectionComposite extends org.eclipse.swt.widgets.Composite {
}
