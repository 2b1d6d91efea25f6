/*
 * Encodes the drawn buffer with ImageEncoder, writes the bytes to the target file, then passes its
 * absolute path to FileOpener.
 */
package app.ui.export;

import java.awt.Component;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.image.ImageEncoder;

public class ByteFileExporter extends GraphicsExporter {

	private final File file;

	public ByteFileExporter(File file) {
		this.file = file;
	}

	@Override
	public void export(Component parent) throws IOException {
		ImageEncoder ie = new ImageEncoder(getBuffer());
		// The stream is closed in finally even if the write throws. In that case the exception
		// propagates and FileOpener is not reached.
		FileOutputStream fos = new FileOutputStream(this.file);
		try {
			fos.write(ie.toBytes());
		} finally {
			fos.close();
		}
		FileOpener.open(parent, this.file.getAbsolutePath());
	}
}
