/*
 * Appends each log message plus CRLF to running.log in the working directory, reopening the file
 * on every write and ignoring any failure.
 */
package pelrerel;

import java.io.FileOutputStream;
import java.io.OutputStream;

import common.log.LogWriter;

final class RunLogWriter implements LogWriter {

	public void write(String text, int level) {
		try {
			OutputStream out = new FileOutputStream("running.log", true);
			try {
				out.write((text + "\r\n").getBytes());
			} catch (Exception e) {
			}
			out.close();
		} catch (Exception e) {
		}
	}

}
