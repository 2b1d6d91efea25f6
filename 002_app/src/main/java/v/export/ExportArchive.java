package v.export;

import java.awt.Component;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.files.ProjectFile;
import app.files.ProjectFiles;
import v.bundle.ImportBundle;
import v.view.StyleSheet;
import v.xml.ProjectXml;

/**
 * An export archive (.dat): a zip file of named entries. Each entry is written through the stream
 * openEntry gives; closing that stream puts the entry into the file, so the file on disk is a
 * whole archive after every entry, with no close of its own.
 */
public class ExportArchive {
    /** The entry of the exported model. */
    public static final String PROJECT_ENTRY = "project.xml";

    private final File file;
    private final Map<String, byte[]> entries = new LinkedHashMap<String, byte[]>();

    /** parent, the window the export runs for, is not needed to write the archive. */
    public ExportArchive(File file, Component parent) {
        this.file = file;
    }

    /** A stream for the entry of that name; written into the archive when closed. */
    public OutputStream openEntry(final String name) {
        return new ByteArrayOutputStream() {
            private boolean closed;

            @Override
            public void close() throws IOException {
                if (!closed) {
                    closed = true;
                    entries.put(name, toByteArray());
                    writeFile();
                }
            }
        };
    }

    /**
     * Writes the document as the archive's project.xml (in the sheet's form), and each project file that its elements
     * name (by a property holding the file's path) under "files/".
     */
    public void writeProject(ProjectXml xml, ProjectFiles files, StyleSheet sheet) throws IOException {
        try (OutputStream out = openEntry(PROJECT_ENTRY)) {
            xml.write(out, sheet);
        }
        if (files == null) {
            return;
        }
        for (String text : xml.getTexts()) {
            ProjectFile file = files.find(text);
            if (file != null && file.getData() != null) {
                try (OutputStream out = openEntry(ImportBundle.FILES_FOLDER + "/" + file.getPath())) {
                    out.write(file.getData());
                }
            }
        }
    }

    /** Writes a deliverable's document (the file it names) under "documents/". */
    public void writeDocument(String fileName, File document) throws IOException {
        try (OutputStream out = openEntry(ImportBundle.DOCUMENTS_FOLDER + "/" + fileName)) {
            out.write(java.nio.file.Files.readAllBytes(document.toPath()));
        }
    }

    private void writeFile() throws IOException {
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            for (Map.Entry<String, byte[]> entry : entries.entrySet()) {
                zip.putNextEntry(new ZipEntry(entry.getKey()));
                zip.write(entry.getValue());
                zip.closeEntry();
            }
        }
    }
}
