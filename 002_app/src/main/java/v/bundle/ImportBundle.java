package v.bundle;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

/**
 * The unpacked folder of an export archive: its project.xml and the project files it brings
 * (under "files/", by their path in the project), and the documents of its deliverables (under
 * "documents/", by their file names), which a template must bring.
 */
public class ImportBundle {
    /** The folder of the archive that holds the project files. */
    public static final String FILES_FOLDER = "files";
    /** The folder of the archive that holds the documents of its deliverables, by their file names. */
    public static final String DOCUMENTS_FOLDER = "documents";

    private final File folder;
    private final boolean template;

    public ImportBundle(File folder, boolean isTemplate) {
        this.folder = folder;
        this.template = isTemplate;
    }

    public boolean isTemplate() {
        return template;
    }

    /** The project files of the bundle by their path in the project ("/"-separated). */
    public Map<String, File> getFiles() {
        Map<String, File> files = new TreeMap<String, File>();
        collect(new File(folder, FILES_FOLDER), "", files);
        return files;
    }

    /** The deliverables' documents the bundle brings, by their file names. */
    public Map<String, File> getDocuments() {
        Map<String, File> files = new TreeMap<String, File>();
        collect(new File(folder, DOCUMENTS_FOLDER), "", files);
        return files;
    }

    private static void collect(File dir, String prefix, Map<String, File> files) {
        File[] list = dir.listFiles();
        if (list == null) {
            return;
        }
        for (File f : list) {
            if (f.isDirectory()) {
                collect(f, prefix + f.getName() + "/", files);
            } else {
                files.put(prefix + f.getName(), f);
            }
        }
    }
}
