package app.parts;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.media.ReferRef;
import app.project.Project;

/**
 * The pictures and files that generation adds to a Word document: each kept under a key (so one
 * picture or file is embedded once however often it is shown), named apart from the template's own
 * media, its relationship and content type registered, and written into the archive at the end.
 */
public class MediaPart {

    private final Collection<String> names = new HashSet<>();
    private final RelationshipsPart relationships;
    private final ContentTypesPart contentTypes;
    private final Map<String, ReferRef> byKey = new HashMap<>();
    private final Map<String, byte[]> entries = new LinkedHashMap<>();

    /**
     * existingMedia: the names of the template's pictures under word/media/ ("image1.png"); the
     * project is the one the document is generated from.
     */
    public MediaPart(Project project, String[] existingMedia, RelationshipsPart relationships, ContentTypesPart contentTypes) {
        this.names.addAll(Arrays.asList(existingMedia));
        this.relationships = relationships;
        this.contentTypes = contentTypes;
    }

    /** The picture or file added under the key, or null. */
    public ReferRef find(String key) {
        return byKey.get(key);
    }

    /**
     * Adds a picture read from the stream under the key, named after fileName ("FileIcon.png");
     * width and height in pixels. The last three values place the picture in the drawing that
     * shows it, which writes them; the part keeps only the picture.
     */
    public ReferRef addImage(InputStream in, String key, String fileName, int width, int height, double offsetX, double offsetY, double rotation) throws IOException {
        String extension = extensionOf(fileName, "png");
        String name = uniqueName("image", extension);
        contentTypes.addDefault(extension, "image/" + ("jpg".equals(extension) ? "jpeg" : extension));
        return add(key, "media/" + name, "image", read(in), width, height);
    }

    /** Adds a file (an .xlsx or .docx) read from the stream under the key, to be embedded as a package. */
    public ReferRef addFile(InputStream in, String key, String fileName) throws IOException {
        String extension = extensionOf(fileName, "bin");
        String name = uniqueName("package", extension);
        contentTypes.addDefault(extension, "xlsx".equals(extension) ? "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
                : "docx".equals(extension) ? "application/vnd.openxmlformats-officedocument.wordprocessingml.document" : "application/octet-stream");
        return add(key, "embeddings/" + name, "package", read(in), -1, -1);
    }

    /** Writes the added pictures and files into the archive. */
    public void write(ZipOutputStream out) throws IOException {
        for (Map.Entry<String, byte[]> entry : entries.entrySet()) {
            out.putNextEntry(new ZipEntry(entry.getKey()));
            out.write(entry.getValue());
            out.closeEntry();
        }
    }

    private ReferRef add(String key, String target, String type, byte[] content, int width, int height) {
        String id = relationships.add(type, target);
        ReferRef ref = new ReferRef(id, "word/" + target, width, height);
        entries.put(ref.partName, content);
        byKey.put(key, ref);
        return ref;
    }

    private String uniqueName(String base, String extension) {
        int index = 1;
        while (names.contains(base + index + "." + extension)) {
            index++;
        }
        String name = base + index + "." + extension;
        names.add(name);
        return name;
    }

    private static String extensionOf(String fileName, String fallback) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        return dot > -1 && dot < fileName.length() - 1 ? fileName.substring(dot + 1).toLowerCase() : fallback;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int count = in.read(chunk); count > -1; count = in.read(chunk)) {
            buffer.write(chunk, 0, count);
        }
        return buffer.toByteArray();
    }
}
