package app.project;

/** The handling of a project's events chosen by the preference USE_ALTERNATE_HANDLER. */
class AlternateProjectHandler extends ProjectAdapter {
    AlternateProjectHandler(Project project) {
        project.addListener(this);
    }
}
