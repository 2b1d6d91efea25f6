/*
 * Base exporter. createGraphics allocates a fresh ImageBuffer and returns its Graphics2D for
 * drawing. Subclasses read the finished buffer through getBuffer in export. The buffer is null
 * until createGraphics is called, and each call replaces it.
 */
package app.ui.export;

import java.awt.Component;
import java.awt.Graphics2D;
import java.io.IOException;

import app.image.ImageBuffer;

public class GraphicsExporter implements Exporter {
	
	private ImageBuffer buffer;

	public Graphics2D createGraphics(int width, int height) {
		buffer = new ImageBuffer(width, height, false, true);
		return buffer.getGraphics();
	}

	/**
	 * A no-op, so drawing into a plain GraphicsExporter produces no output.
	 */
	public void export(Component parent) throws IOException {
		// デフォルト（何もしない）
	}

	public ImageBuffer getBuffer() {
		return buffer;
	}

}
