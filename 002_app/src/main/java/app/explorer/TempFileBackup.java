/*
 * Copies a file to a temp file on construction and lets swap alternate between restoring and
 * deleting the original. The first swap copies the backup back when the target is missing, the
 * next deletes the target, and so on. dispose deletes the backup and clears both references, so it
 * must be the last call.
 */
package app.explorer;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import app.explorer.FileBackup;

public class TempFileBackup extends FileBackup {
    private File target;
    private File backup;

    /**
     * True means the next swap restores; it flips after every swap whether or not anything was
     * copied.
     */
    private boolean swapped = true;

    public TempFileBackup(File target) {
        this.target = target;
        createBackup();
    }

    private void createBackup() {
        try {
            backup = File.createTempFile("vpfile", "tmp");

            if (backup != null) {
                Files.copy(target.toPath(), backup.toPath(), StandardCopyOption.REPLACE_EXISTING);
                // The backup is also deleted when the JVM exits if dispose is never called.
                backup.deleteOnExit();
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (backup != null)
                backup.delete();
        }
    }

    @Override
    public void swap() {
        if(swapped) {
            restoreFile();
        } else {
            if(target.exists()) {
                target.delete();
            }
        }

        swapped = !swapped;
    }

    private void restoreFile() {
        if(backup.exists()) {
            try {
                // An existing target is kept rather than overwritten.
                if(!target.exists())
                    Files.copy(backup.toPath(), target.toPath());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    @Override
    public void dispose() {
        if(backup.exists())
            backup.delete();

        target = null;
        backup = null;
    }

    @Override
    protected void onReset() {}
}
