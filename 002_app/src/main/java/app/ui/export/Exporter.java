package app.ui.export;

import java.awt.Component;
import java.awt.Graphics2D;
import java.io.IOException;

/**
 * Takes a drawing of the given size and writes it out once it is drawn.
 */
public interface Exporter {

	Graphics2D createGraphics(int width, int height);

	void export(Component parent) throws IOException;
}
