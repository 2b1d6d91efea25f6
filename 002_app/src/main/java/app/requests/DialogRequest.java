package app.requests;

import java.awt.Component;
import java.io.File;

/** Asks the workbench for a file in its file dialog (to open, or to save to); the file chosen is the result, null when cancelled. */
public class DialogRequest {
    public Component owner;
    public String title;
    public boolean save;
    public File result;
}
