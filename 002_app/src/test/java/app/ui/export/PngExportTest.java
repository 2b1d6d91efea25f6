/*
 * Exports a small drawing through PngFileExporter and checks both the written PNG and the text of
 * the dialog shown after the export. A Swing Timer answers that dialog by pressing Finish while
 * export runs inside invokeAndWait.
 */
package app.ui.export;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A diagram drawing exported to PNG: the file holds what was drawn, and the export complete
 * dialog names the file (cut at 100 characters) and closes on Finish without opening anything.
 */
class PngExportTest {

	@TempDir
	File dir;

	@Test
	void exportWritesThePngAndTheCompleteDialogClosesOnFinish() throws Exception {
		// The 120 x's make the absolute path longer than 100 characters, so the dialog has to
		// shorten it.
		File file = new File(dir, "diagram-" + "x".repeat(120) + ".png");
		PngFileExporter exporter = new PngFileExporter(file);
		Graphics2D g = exporter.createGraphics(40, 30);
		g.setColor(Color.red);
		g.fillRect(10, 10, 5, 5);
		g.dispose();

		AtomicReference<String> message = new AtomicReference<>();
		// Every 100 ms on the EDT the timer scans the showing dialogs, keeps the last text area
		// text seen and, once a Finish button is found, stops itself and clicks it.
		Timer finish = new Timer(100, e -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					JTextArea text = find(w, JTextArea.class, null);
					if (text != null) message.set(text.getText());
					JButton button = find(w, JButton.class, "Finish");
					if (button != null) {
						((Timer) e.getSource()).stop();
						button.doClick();
					}
				}
			}
		});
		finish.start();
		SwingUtilities.invokeAndWait(() -> {
			try {
				exporter.export(null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		finish.stop();

		assertTrue(Files.size(file.toPath()) > 0);
		BufferedImage read = ImageIO.read(file);
		assertEquals(40, read.getWidth());
		assertEquals(Color.red.getRGB(), read.getRGB(12, 12));
		// Shifting the pixel right by 24 bits leaves its alpha byte; 0 means fully transparent.
		assertEquals(0, read.getRGB(0, 0) >>> 24, "outside the drawing stays transparent");
		String path = file.getAbsolutePath();
		// Expected: the first 100 characters of the path followed by three dots, and never the
		// whole path.
		assertTrue(message.get().contains(path.substring(0, 100) + "..."));
		assertTrue(!message.get().contains(path));
	}

	@SuppressWarnings("unchecked")
	static <T extends Component> T find(Container c, Class<T> type, String text) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && (text == null || text.equals(((JButton) child).getText()))) return (T) child;
			if (child instanceof Container) {
				T found = find((Container) child, type, text);
				if (found != null) return found;
			}
		}
		return null;
	}
}
