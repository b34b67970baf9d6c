package com.drametia.atom.shell.frame.views;

public class ProjectLabelProvider extends org.eclipse.jface.viewers.LabelProvider {
}
