package app.wordxml;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import app.util.Logger2;
import app.xml.XmlDocument;
import app.xml.XmlElement;

/** Reads a part of a Word document that was copied out of its archive into a file. */
final class XmlParts {

    private XmlParts() {
    }

    /** The part's root element; null for no file, or for one that cannot be read (logged). */
    static XmlElement rootOf(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            return new XmlDocument().parse(in).getRoot();
        } catch (IOException | RuntimeException e) {
            Logger2.error(e);
            return null;
        }
    }
}
