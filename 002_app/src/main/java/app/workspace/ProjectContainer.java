package app.workspace;

/** Where projects are kept (a folder of project files). */
public interface ProjectContainer {
    boolean sameAs(ProjectContainer other);
}
