package com.drametia.contrast.uibuilder;

public class GridEditStatusControlException extends RuntimeException {

}
