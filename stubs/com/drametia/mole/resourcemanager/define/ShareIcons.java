package com.drametia.mole.resourcemanager.define;

public class ShareIcons {
}
