package app.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * File chores of the project's save, export and import: the event log, copying a file, packing a
 * folder into a zip archive and extracting one, deleting a folder with its content.
 */
public final class EventLogger {

    private EventLogger() {
    }

    /** Writes a project event with its data to the log. */
    public static void log(String eventName, String eventData) {
        Logger2.info("event " + eventName + (eventData != null ? ": " + eventData : ""));
    }

    /** Copies the file over the target; answers whether that succeeded (failures are logged). */
    public static boolean copyFile(File source, File target) {
        try {
            Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            Logger2.error(e);
            return false;
        }
    }

    /**
     * Packs the folder's files into the zip archive, under their paths within the folder; with
     * recursive, those of its sub-folders too.
     */
    public static void pack(File folder, File zip, boolean recursive) throws IOException {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            pack(folder, "", out, recursive);
        }
    }

    private static void pack(File folder, String prefix, ZipOutputStream out, boolean recursive) throws IOException {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                if (recursive) {
                    pack(f, prefix + f.getName() + "/", out, true);
                }
            } else {
                out.putNextEntry(new ZipEntry(prefix + f.getName()));
                try (InputStream in = new FileInputStream(f)) {
                    in.transferTo(out);
                }
                out.closeEntry();
            }
        }
    }

    /**
     * Extracts the zip archive into the folder; files already there are replaced only with
     * overwrite.
     */
    public static void extract(File zip, boolean overwrite, File folder) throws IOException {
        File root = folder.getCanonicalFile();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
                File target = new File(folder, e.getName());
                if (!target.getCanonicalFile().toPath().startsWith(root.toPath())) {
                    throw new IOException("Archive entry lies outside the target folder: " + e.getName());
                }
                if (e.isDirectory()) {
                    target.mkdirs();
                } else if (overwrite || !target.exists()) {
                    target.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(target)) {
                        in.transferTo(out);
                    }
                }
            }
        }
    }

    /** Deletes the file, or the folder with everything in it; answers whether it is gone. */
    public static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File c : children) {
                delete(c);
            }
        }
        return file.delete() || !file.exists();
    }
}
