package com.drametia.contrast.project.parse;

public class MQDProjectParse$Exception extends RuntimeException {
}
