package app.product;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/**
 * The editions the program runs as, by code, and the one chosen, kept in the product properties
 * file under "edition" and read at the next start.
 */
public final class Editions {

	private static final String KEY = "edition";

	/** The full product's edition, used until another is chosen. */
	static final int ENTERPRISE = 14;

	private Editions() {
	}

	public static String getName(int code) {
		switch (code) {
			case 1: return "Viewer";
			case 2: return "Community";
			case 3: return "Personal";
			case 5: return "Modeler";
			case 6: return "Analyst";
			case 7: return "Standard";
			case 12: return "Professional";
			case 13: return "Simulacian";
			case ENTERPRISE: return "Enterprise";
			default: return null;
		}
	}

	private static Properties load() {
		Properties p = new Properties();
		File file = new File(ProductInfo.propertiesPath);
		if (file.isFile()) {
			try (InputStream in = new FileInputStream(file)) {
				p.load(in);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return p;
	}

	/**
	 * The chosen edition's code; the full product's when none or an unknown one is recorded.
	 */
	static int getEdition() {
		try {
			int code = Integer.parseInt(load().getProperty(KEY, "").trim());
			return getName(code) == null ? ENTERPRISE : code;
		} catch (NumberFormatException e) {
			return ENTERPRISE;
		}
	}

	/**
	 * Records the edition to run as from the next start, keeping the file's other entries.
	 */
	public static void setEdition(int code) {
		Properties p = load();
		p.setProperty(KEY, Integer.toString(code));
		File file = new File(ProductInfo.propertiesPath);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		try (OutputStream out = new FileOutputStream(file)) {
			p.store(out, null);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
