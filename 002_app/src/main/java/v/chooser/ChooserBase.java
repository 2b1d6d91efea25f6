package v.chooser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The base of the classes whose static entry points choose a file or an element and run an export
 * or import with it (app.export.ExportBase and its subclasses), and find the archives bundled
 * with the program.
 */
public abstract class ChooserBase {
    protected ChooserBase() {
    }

    /**
     * The bundled resource of that path (a process archive shipped with the program) as a file:
     * the file itself where the class path holds it as one, else a copy in a temporary file.
     */
    public static File getResourceFile(String path) {
        URL url = ChooserBase.class.getClassLoader().getResource(path);
        try {
            if (url == null) {
                throw new FileNotFoundException(path);
            }
            if ("file".equals(url.getProtocol())) {
                return new File(url.toURI());
            }
            File copy = File.createTempFile("resource", "-" + new File(path).getName());
            copy.deleteOnExit();
            try (InputStream in = url.openStream()) {
                Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            return copy;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new UncheckedIOException(new IOException(e));
        }
    }
}
