package app.io;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The stream of a document that may be kept in the program's protected form (the packaged process
 * templates). The program hides such files from a reader, and this build decodes none of them: a
 * file that is a plain Word document (a zip archive) is read as it is; reading any other fails, so
 * a reader of a protected document reads nothing from it.
 */
public class ProtectedInputStream extends FilterInputStream {

    private static final byte[] ZIP = {'P', 'K', 3, 4};

    private final File file;
    private Boolean plain;

    public ProtectedInputStream(File file) throws FileNotFoundException {
        super(new BufferedInputStream(new FileInputStream(file)));
        this.file = file;
    }

    private void check() throws IOException {
        if (plain == null) {
            InputStream source = in;
            source.mark(ZIP.length);
            boolean zip = true;
            for (byte b : ZIP) {
                zip &= source.read() == b;
            }
            source.reset();
            plain = zip;
        }
        if (!plain) {
            throw new IOException("The protected form of " + file.getName() + " is not read");
        }
    }

    @Override
    public int read() throws IOException {
        check();
        return super.read();
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        check();
        return super.read(buffer, offset, length);
    }
}
