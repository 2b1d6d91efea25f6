package app.files;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** One file stored inside a project, by its path; its bytes are replaced when a write is closed. */
public class ProjectFile {
    private final String path;
    private byte[] data = new byte[0];

    public ProjectFile(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public InputStream openInputStream() {
        return new ByteArrayInputStream(data);
    }

    public InputStream openStream() {
        return openInputStream();
    }

    /** A stream whose bytes become the file's content once it is closed. */
    public OutputStream openOutputStream() {
        return new ByteArrayOutputStream() {
            public void close() {
                data = toByteArray();
            }
        };
    }
}
