package com.drametia.mole.project.projectmanager;

public class ProjectHelper {
}
