package com.drametia.atom.shell.frame.project;

public class ProjectActionGrp {
}
