/*
 * File helpers of the host's support library, done for real.
 */
package com.drametia.support.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PushbackInputStream;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.nio.channels.FileLock;

public class FileUtil {

	public static boolean fileExist(File file) {
		return file != null && file.isFile();
	}

	public static boolean fileExist(String path) {
		return path != null && fileExist(new File(path));
	}

	/** The extension with its dot, e.g. ".mqd"; empty when the name has none. */
	public static String getFileExtension(File file) {
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		return dot < 0 ? "" : name.substring(dot);
	}

	/** Whether another program holds a lock on the file, so it cannot be locked here. */
	public static boolean isFileLock(File file) {
		try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
			FileLock lock = raf.getChannel().tryLock();
			if (lock == null) {
				return true;
			}
			lock.release();
			return false;
		} catch (IOException | RuntimeException e) {
			return true;
		}
	}

	/** A reader of the file in the encoding, past a UTF-8 byte order mark if there is one. */
	public static Reader getExcludeBomInputStream(String path, String encoding) {
		try {
			PushbackInputStream in = new PushbackInputStream(new FileInputStream(path), 3);
			byte[] head = new byte[3];
			int read = in.read(head);
			boolean bom = read == 3 && (head[0] & 0xFF) == 0xEF && (head[1] & 0xFF) == 0xBB && (head[2] & 0xFF) == 0xBF;
			if (!bom && read > 0) {
				in.unread(head, 0, read);
			}
			return new InputStreamReader(in, encoding);
		} catch (IOException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
