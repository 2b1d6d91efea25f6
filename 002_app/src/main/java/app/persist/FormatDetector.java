package app.persist;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.project.Project;

/**
 * Recognises a project file: a zip archive whose info entry names its format. A file of a format
 * newer than this program's is told apart, so that it is not opened.
 */
public class FormatDetector {
    public static final String INFO_ENTRY = "project.info";
    public static final String MODEL_ENTRY = "model";
    public static final String FILES_PREFIX = "files/";
    /** The project's change history, an entry a line: type, change, path and parent, tab-separated. */
    public static final String HISTORY_ENTRY = "history";
    /** The model's nickname sets (NicknameSets.toProperties). */
    public static final String NICKNAMES_ENTRY = "nicknames";
    public static final String FORMAT_KEY = "format";
    public static final String CURRENT_FORMAT = "20170510";

    private static final FormatDetector INSTANCE = new FormatDetector();

    private final ThreadLocal<Boolean> newerVersion = ThreadLocal.withInitial(() -> Boolean.FALSE);

    public static FormatDetector getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the archive from the stream; returns its reader, or null when the stream holds no
     * project, cannot be read, or holds one of a newer format.
     */
    public ProjectReader detect(InputStream in, Project project, Object options) {
        newerVersion.set(Boolean.FALSE);
        try {
            return read(in);
        } catch (IOException e) {
            return null;
        }
    }

    private ProjectReader read(InputStream in) throws IOException {
        Map<String, byte[]> entries = new LinkedHashMap<>();
        ZipInputStream zip = new ZipInputStream(in);
        for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            zip.transferTo(data);
            entries.put(e.getName(), data.toByteArray());
        }
        byte[] infoData = entries.get(INFO_ENTRY);
        if (infoData == null) {
            return null;
        }
        Properties info = new Properties();
        info.load(new java.io.ByteArrayInputStream(infoData));
        String format = info.getProperty(FORMAT_KEY, "");
        if (format.compareTo(CURRENT_FORMAT) > 0) {
            newerVersion.set(Boolean.TRUE);
            return null;
        }
        return new ProjectReader(info, entries);
    }

    /** Whether the last stream this thread gave was of a newer format. */
    public boolean isNewerVersion() {
        return newerVersion.get();
    }
}
