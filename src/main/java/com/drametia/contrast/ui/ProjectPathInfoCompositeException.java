package com.drametia.contrast.ui;

public class ProjectPathInfoCompositeException extends RuntimeException {

}
