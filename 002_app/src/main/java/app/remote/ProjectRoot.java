package app.remote;

/** The root of the projects a team server keeps: a project entry under it lives on the server. */
public class ProjectRoot {
}
