package app.desktop;

import java.io.File;
import java.io.IOException;

/**
 * Opens a file in the program the desktop associates with its type.
 */
public class Desktop {

    private Desktop() {
    }

    /**
     * Opens the file at the given path; fails when the platform offers no desktop or the file
     * cannot be opened.
     */
    public static void open(String path) throws IOException {
        if (!java.awt.Desktop.isDesktopSupported()
                || !java.awt.Desktop.getDesktop().isSupported(java.awt.Desktop.Action.OPEN)) {
            throw new IOException("No desktop program can open " + path);
        }
        java.awt.Desktop.getDesktop().open(new File(path));
    }
}
