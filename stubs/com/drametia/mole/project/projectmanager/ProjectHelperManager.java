package com.drametia.mole.project.projectmanager;

public class ProjectHelperManager {
}
