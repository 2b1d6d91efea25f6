package app.util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/** Reads the resources the program ships on its class path (templates, styles), by their path. */
public final class ResourceLoader {
    private static final ResourceLoader INSTANCE = new ResourceLoader();

    private ResourceLoader() {
    }

    public static ResourceLoader getInstance() {
        return INSTANCE;
    }

    /** The resource of the path; a missing one throws FileNotFoundException. */
    public InputStream open(String path) throws IOException {
        InputStream in = ResourceLoader.class.getClassLoader().getResourceAsStream(path);
        if (in == null) {
            throw new FileNotFoundException(path);
        }
        return in;
    }
}
