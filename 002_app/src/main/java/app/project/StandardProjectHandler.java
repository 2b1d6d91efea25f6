package app.project;

/** The usual handling of a project's events: it is listened to for its whole life. */
class StandardProjectHandler extends ProjectAdapter {
    StandardProjectHandler(Project project) {
        project.addListener(this);
    }
}
