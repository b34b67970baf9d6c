/*
 * Stand-in for the host's file cipher. It decodes nothing: it hands back the path it is given.
 */
package com.drametia.sec.documnet.cipher;

public class Cipher {

	public String desCryptFile(String key, String path) {
		return path;
	}
}
