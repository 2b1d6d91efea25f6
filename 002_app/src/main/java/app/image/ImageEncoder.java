package app.image;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Encodes an export's image as the bytes of a PNG file.
 */
public class ImageEncoder {

	private final ImageBuffer image;

	public ImageEncoder(ImageBuffer image) {
		this.image = image;
	}

	public byte[] toBytes() throws IOException {
		if (image == null) throw new IOException("Nothing was drawn to export");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (!ImageIO.write(image, "png", out)) throw new IOException("No PNG writer");
		return out.toByteArray();
	}
}
