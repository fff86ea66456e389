package com.calnorix.templateproject.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stream helpers.
 */
public class IOUtil {

	/**
	 * Reads the stream to its end; the caller closes it.
	 */
	public static byte[] getStreamContentAsBytes(InputStream input) throws IOException {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// The stream is read in 4 KB chunks, and the whole content is held in memory.
		byte[] buffer = new byte[4096];
		int count;
		// -1 marks the end of the stream.
		while ((count = input.read(buffer)) != -1) {
			output.write(buffer, 0, count);
		}
		return output.toByteArray();
	}
}
