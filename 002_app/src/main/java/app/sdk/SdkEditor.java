package app.sdk;

import app.docs.DocumentEditor;
import app.project.Project;

/**
 * The project's settings for the plug-ins written against the plug-in API (Project > Plug-in
 * Properties...): "name=value" lines kept in the project's file {@link #PROPERTIES_FILE}, edited in
 * a window of the desktop.
 */
public class SdkEditor extends DocumentEditor {

    public static final String PROPERTIES_FILE = "sdk/plugin.properties";

    public SdkEditor(Project project) {
        super(project, "Plug-in Properties", PROPERTIES_FILE);
    }

    /** Keeps the properties in the project and closes the window. */
    public void close() {
        dispose();
    }
}
