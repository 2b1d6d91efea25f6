package app.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import app.persist.FormatDetector;
import app.project.Project;

/** Test helper: a saved project file as a workbench before the user-story versions wrote it (of the first one, 0). */
public final class OlderProjectFile {

    private OlderProjectFile() {
    }

    /** Takes the user-story version out of the project file's info, as files written before there were versions lack it. */
    public static void writtenBeforeVersions(File file) throws Exception {
        Map<String, byte[]> entries = new LinkedHashMap<>();
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(file))) {
            for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
                entries.put(e.getName(), zip.readAllBytes());
            }
        }
        String info = new String(entries.get(FormatDetector.INFO_ENTRY), "ISO-8859-1");
        entries.put(FormatDetector.INFO_ENTRY, info.replaceAll("(?m)^" + Project.UEXCELER_VERSION_KEY + "=.*$", "").getBytes("ISO-8859-1"));
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            for (Map.Entry<String, byte[]> e : entries.entrySet()) {
                zip.putNextEntry(new ZipEntry(e.getKey()));
                zip.write(e.getValue());
            }
        }
    }
}
