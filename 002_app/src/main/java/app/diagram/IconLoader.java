/*
 * Singleton that turns a file path, SVG text or a stream into a Swing Icon. Paths ending in .svg,
 * in any letter case, are first read as SvgIcon. When that throws IOException the error is logged
 * and a plain ImageIcon is built from the path, which is also what every other path gets. Text
 * input is turned into bytes and read through loadIcon.
 */
package app.diagram;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import app.util.Logger2;

/**
 * Loads svg icons, falling back to image icons.
 */
public class IconLoader {
    
    private static IconLoader INSTANCE = new IconLoader();
    
    private IconLoader() {
        super();
    }
    
    public static IconLoader getInstance() {
        return INSTANCE;
    }

    public Icon loadIconFile(final String path) {
        Icon icon = null;
        // The path must not be null, since it is lower-cased before any check.
        if (path.toLowerCase().endsWith(".svg")) { // NOTRANS
            try {
                icon = new SvgIcon(this, path);
            } catch (IOException e) {
                Logger2.warn(e);
            }
        }
        if (icon == null) {
            icon = new ImageIcon(path);
        }
        return icon;
    }

    public Icon loadIconFromText(final String contents) {
        Icon icon = null;
        // Null or empty text returns null rather than an empty icon.
        if ((contents != null) && (contents.length() > 0)) {
            // String.getBytes uses the platform's default charset, so non-ASCII characters in the
            // SVG text are encoded that way.
            byte[] bytes = contents.getBytes();
            ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
            try {
                icon = loadIcon(inputStream);
            } finally {
                closeQuietly(inputStream);
            }
        }
        return icon;
    }

    private static void closeQuietly(final Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException ioe) {
            Logger2.warn(ioe);
        }
    }

    public Icon loadIcon(final InputStream inputStream) {
        Icon icon = null;
        try {
            icon = new SvgIcon(this, inputStream);
        } catch (IOException e) {
            Logger2.warn(e);
        }
        if (icon == null) {
            // After an IOException the caller gets an ImageIcon holding no image instead of null.
            icon = new ImageIcon();
        }
        return icon;
    }
}
