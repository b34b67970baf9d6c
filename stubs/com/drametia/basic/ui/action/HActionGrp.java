package com.drametia.basic.ui.action;

public class HActionGrp {
}
