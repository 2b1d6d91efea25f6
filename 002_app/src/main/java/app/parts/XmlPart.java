package app.parts;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.util.Logger2;
import app.xml.XmlDocument;
import app.xml.XmlElement;

/**
 * A part of a Word document (.docx) that the generator reads from the template, changes and writes
 * into the generated archive: its XML, read from the file it was copied out to, or a new part with
 * only its root element where the template has none.
 */
abstract class XmlPart {

    final XmlDocument document = new XmlDocument();
    /** Whether the template held the part. */
    final boolean present;

    XmlPart(File file, String rootName, String namespace) {
        boolean read = false;
        if (file != null && file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                document.parse(in);
                read = true;
            } catch (IOException | RuntimeException e) {
                Logger2.error(e);
            }
        }
        present = read;
        if (!read) {
            document.getRoot().addChild(rootName).setAttribute("xmlns", namespace);
        }
    }

    XmlElement root() {
        return document.getRoot();
    }

    /** Writes the part as the archive's entry of that name. */
    void writeEntry(ZipOutputStream out, String name) throws IOException {
        out.putNextEntry(new ZipEntry(name));
        document.write(out, false);
        out.closeEntry();
    }
}
