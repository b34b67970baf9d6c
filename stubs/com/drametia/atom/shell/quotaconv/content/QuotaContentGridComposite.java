package com.drametia.atom.shell.quotaconv.content;

public class QuotaContentGridComposite extends org.eclipse.swt.widgets.Composite {
}
