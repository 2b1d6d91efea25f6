package app.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The stream work its subclasses share.
 */
public class IoSupport {

    /** Copies everything the input still holds to the output; neither stream is closed. */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        in.transferTo(out);
    }
}
