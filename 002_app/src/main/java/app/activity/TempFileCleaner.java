/*
 * Keeps the names of temporary files in registration order and deletes them at JVM shutdown,
 * newest first, through a hook added when the class is initialized.
 */
package app.activity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;

import app.util.EventLogger;

class TempFileCleaner {
    private static LinkedHashSet<String> tempFiles = new LinkedHashSet<String>();

    static {
        Runtime.getRuntime().addShutdownHook(new ShutdownHook());
    }

    private TempFileCleaner() {
    }

    /**
     * Once deleteAll has started, the set is null and any further call throws
     * IllegalStateException; a duplicate name keeps its first position.
     */
    static synchronized void register(String fileName) {
        if (tempFiles == null)
            throw new IllegalStateException("Shutdown in progress");
        else
            tempFiles.add(fileName);
    }

    static void deleteAll() {
        LinkedHashSet<String> unorderedTempFiles;
        synchronized (TempFileCleaner.class) {
            unorderedTempFiles = tempFiles;
            // make sure no more files are added
            tempFiles = null;
        }

        ArrayList<String> orderedTempFiles = new ArrayList<String>(unorderedTempFiles);
        Collections.reverse(orderedTempFiles); // make sure we delete the last created first
        for (String fileName : orderedTempFiles)
            EventLogger.delete(new File(fileName));
    }
}
