package com.drametia.atom.shell.frame.views;

public class ProjectDetailView extends org.eclipse.ui.part.ViewPart {
}
