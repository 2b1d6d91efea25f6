package app.workspace;

import java.io.IOException;
import java.io.InputStream;

/** A resource a project's text or the user names (a file of the project, an address, a diagram's picture), readable as bytes. */
public interface ResourceProvider {

    /** The name the resource was asked for by. */
    String getName();

    InputStream openStream() throws IOException;
}
