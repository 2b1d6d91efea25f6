/*
 * Every write goes to a temporary file made in the target's folder and named after it; a write
 * that throws marks the stream failed, and close then either deletes the temporary file, leaving
 * the target alone, or moves it over the target.
 */
package app.files;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Writes a file safely: the bytes go to a temporary file beside it, which replaces the file only
 * when the stream is closed, so a failed copy leaves the file as it was.
 */
public class SafeFileOutputStream extends FilterOutputStream {

    private final File target;
    private final File temp;
    private boolean closed;
    private boolean failed;

    public SafeFileOutputStream(File target) throws IOException {
        // A target name under three characters makes createTempFile throw
        // IllegalArgumentException.
        this(target, File.createTempFile(target.getName(), ".tmp", target.getAbsoluteFile().getParentFile()));
    }

    private SafeFileOutputStream(File target, File temp) throws IOException {
        super(new FileOutputStream(temp));
        this.target = target;
        this.temp = temp;
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        try {
            out.write(b, off, len);
        } catch (IOException | RuntimeException e) {
            failed = true;
            throw e;
        }
    }

    @Override
    public void write(int b) throws IOException {
        try {
            out.write(b);
        } catch (IOException | RuntimeException e) {
            failed = true;
            throw e;
        }
    }

    @Override
    public void close() throws IOException {
        // A second close returns at once, so the temporary file is never moved or deleted twice.
        if (closed) {
            return;
        }
        closed = true;
        if (failed) {
            try {
                super.close();
            } finally {
                Files.deleteIfExists(temp.toPath());
            }
            return;
        }
        // This flushes and closes the temporary file before the move; if it throws, no move
        // happens and the target stays as it was.
        super.close();
        Files.move(temp.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
