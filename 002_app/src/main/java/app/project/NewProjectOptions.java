package app.project;

/** What a new or reset project is set up with. */
public class NewProjectOptions {
    public boolean newProject;
    public boolean predefined;
    public String language;
    public boolean loadDefaultModel;
    public boolean loadProperties;
    public String version;
    public boolean useImports = true;
}
