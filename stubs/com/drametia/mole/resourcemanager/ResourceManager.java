package com.drametia.mole.resourcemanager;

public class ResourceManager {
}
