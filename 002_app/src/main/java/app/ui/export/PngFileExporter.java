/*
 * Saves the drawn buffer as a PNG file through ImageIO, then passes the file's absolute path to
 * FileOpener.
 */
package app.ui.export;

import java.awt.Component;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class PngFileExporter extends GraphicsExporter {
	
	private final File file;

	public PngFileExporter(File file){
		this.file = file;
	}
	
	@Override
	public void export(Component parent) throws IOException{
		// createGraphics must have been called first, since getBuffer is null until then.
		ImageIO.write(getBuffer(), "png", this.file);
		FileOpener.open(parent, this.file.getAbsolutePath());
	}
}
