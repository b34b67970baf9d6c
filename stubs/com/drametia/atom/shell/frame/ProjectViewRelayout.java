package com.drametia.atom.shell.frame;

public class ProjectViewRelayout {
}
