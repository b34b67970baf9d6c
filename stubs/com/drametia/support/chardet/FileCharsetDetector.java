/*
 * Charset check of the host's support library, done for real: whether a file's bytes are valid UTF-8.
 */
package com.drametia.support.chardet;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class FileCharsetDetector {

	/** "UTF-8" when the file decodes as UTF-8, otherwise null. */
	public static String isUTF8Encoding(String path) {
		try {
			byte[] bytes = Files.readAllBytes(Paths.get(path));
			StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
					.onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(bytes));
			return "UTF-8";
		} catch (CharacterCodingException e) {
			return null;
		} catch (IOException e) {
			return null;
		}
	}
}
