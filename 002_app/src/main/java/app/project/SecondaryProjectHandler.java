package app.project;

/** A second handler of a project's events, installed by the preference USE_SECONDARY_HANDLER. */
class SecondaryProjectHandler extends ProjectAdapter {
    SecondaryProjectHandler(Project project) {
        project.addListener(this);
    }
}
