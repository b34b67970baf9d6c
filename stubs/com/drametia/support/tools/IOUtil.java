/*
 * Stream helpers of the host's support library, done for real.
 */
package com.drametia.support.tools;

import java.io.Closeable;
import java.io.IOException;

public class IOUtil {

	/** Closes quietly; null is allowed. */
	public static void close(Closeable closeable) {
		if (closeable == null) {
			return;
		}
		try {
			closeable.close();
		} catch (IOException e) {
			// nothing left to do with a stream that does not close
		}
	}
}
